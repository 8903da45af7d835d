/*
 * Lets the user pick an invoice title, personal or a typed company name, and a content type.
 * Tapping the title-bar save text returns them in an InvoiceInfoBean under "invoice_bean" with
 * result code 40 and finishes. checkClickListener keeps the person and company buttons from both
 * being checked.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.cyvolin.beans.InvoiceInfoBean;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;

public class InvoiceInfoActivity extends BaseActivity {

	private RadioButton person;
	private RadioButton company;
	private EditText inputText;
	private RadioButton details;
	private RadioButton office;
	private RadioButton computer;
	/**
	 * Kept between taps; it stays null until a save runs with person or company checked.
	 */
	private String titleText;

	@Override
	protected void onInitEvent() {
		person.setOnClickListener(checkClickListener);
		company.setOnClickListener(checkClickListener);
	}

	@Override
	protected void onTitleBarViewCreated(View headerView) {
		((TextView)headerView.findViewById(R.id.title)).setText(R.string.invoice_info);
		TextView r=(TextView) headerView.findViewById(R.id.rightText);
		r.setText(R.string.save_to);
		r.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InvoiceInfoBean bean=new InvoiceInfoBean();
				// If neither title button is checked, the bean gets the value from the last save,
				// null on the first.
				if(person.isChecked()){
					titleText=getString(R.string.person);
				}else if(company.isChecked()){
					titleText=inputText.getText().toString();
					// An empty company name stops the save and keeps the screen open.
					if(Constant.strIsNull(titleText)){
						Constant.makeToast(InvoiceInfoActivity.this, getString(R.string.input_invoice_title));
						return;
					}
				}
				bean.setInvoiceTitle(titleText);
				// With no content button checked the bean's content type is left unset.
				if(details.isChecked()){
					bean.setInvoiceContentType(InvoiceInfoBean.INVOICE_CONTENT_TYPE_DETAILS);
				}else if(computer.isChecked()){
					bean.setInvoiceContentType(InvoiceInfoBean.INVOICE_CONTENT_TYPE_COMPUTER);
				}else if(office.isChecked()){
					bean.setInvoiceContentType(InvoiceInfoBean.INVOICE_CONTENT_TYPE_OFFICE);
				}
				Intent i=new Intent();
				i.putExtra("invoice_bean", bean);
				// The caller must match result code 40 to read the bean.
				setResult(40, i);
				finish();
			}
		});
	}

	@Override
	protected void onInitVariable() {

	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_invoice_info);
		person=(RadioButton) findViewById(R.id.person);
		company=(RadioButton) findViewById(R.id.company);
		inputText=(EditText) findViewById(R.id.inputText);
		details=(RadioButton) findViewById(R.id.details); 
		office=(RadioButton) findViewById(R.id.office);
		computer=(RadioButton) findViewById(R.id.computer);
	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onRequestData() {

	}

	@Override
	protected void onUnLoadData() {

	}

	/**
	 * Tapping a title button that ends up checked unchecks the other one; e.g. tapping company
	 * while person is on clears person. If the tap leaves it unchecked, it is set unchecked again.
	 */
	private final View.OnClickListener checkClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			RadioButton tmpButton = (RadioButton) v;
			if(v.getId() == R.id.person) {
				if(tmpButton.isChecked()) {
					company.setChecked(false);
				} else {
					person.setChecked(false);
				}
			} else if(v.getId() == R.id.company) {
				if(tmpButton.isChecked()) {
					person.setChecked(false);
				} else {
					company.setChecked(false);
				}
			}
		}
	};
}
