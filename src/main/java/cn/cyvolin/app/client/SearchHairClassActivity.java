/*
 * Lets the user choose between searching hairdressers and salons, type a keyword, and open a
 * result screen once the matching remote list comes back non-empty. A location request is started
 * at setup, and its callback fills lng and lat, which both list requests send. Each new keyword is
 * added to a comma-separated history string in the app preferences, and that history is listed
 * under the search box while it has focus. ViewIsPerson carries the chosen search type into the
 * request and then into the result screen.
 */
package cn.cyvolin.app.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.StringAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.GetWorkListResult;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.frame.LocationInterface;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索美发师或美发店
 */
public class SearchHairClassActivity extends BaseActivity {
  private ImageView leftImg, search;
  private TextView searchTypeText;
  private ListView history, searchTypeSelect;
  private EditText titleEdit;
  /**
   * Set only by the location callback. They stay 0.0 until the first fix arrives, and whatever
   * they hold is sent with each list request.
   */
  private double lng, lat;
  private LocationInterface locationInterface;
  private List<String> listSpinner;
  private ArrayAdapter<String> spinnerAdapter;

  /**
   * True means hairdresser search and false means salon search. RemoteServiceData uses it to pick
   * the request, and it is forwarded as the search_hairclass_type extra.
   */
  private Boolean ViewIsPerson;

  /**
   * Attached to the search box in onInitView, so Enter there acts like the search button.
   */
  private final View.OnKeyListener onkeyListener = new View.OnKeyListener() {

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
      // Any key other than Enter returns false, so the edit box still handles normal typing.
      boolean isOnKey = false;
      if (keyCode == KeyEvent.KEYCODE_ENTER) {
        String searchStr = titleEdit.getText().toString();
        // Unlike the search button, this passes the text untrimmed.
        // The search starts on key-down only; key-up is consumed as well.
        isOnKey = event.getAction() != KeyEvent.ACTION_DOWN || startSearch(v, searchStr);
      }

      return isOnKey;
    }

  };

  @Override
  protected void onInitEvent() {
    leftImg.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        finish();
      }
    });

    searchTypeSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position,
          long id) {
        // Position 0 is the hairdresser entry because of the order onRequestData builds the list;
        // every other position selects salon. The picker is hidden after any choice.
        if (position == 0) {
          ViewIsPerson = true;
          titleEdit.setHint("搜索美发师名称");
          searchTypeText.setText("美发师");
        } else {
          ViewIsPerson = false;
          titleEdit.setHint("搜索店铺名称");
          searchTypeText.setText("店铺");
        }
        searchTypeSelect.setVisibility(View.GONE);
      }
    });

    searchTypeText.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // The type label toggles the picker list open and closed.
        if (searchTypeSelect.getVisibility() == View.GONE) {
          searchTypeSelect.setVisibility(View.VISIBLE);
        } else {
          searchTypeSelect.setVisibility(View.GONE);
        }
      }
    });

    search.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        String searchStr = titleEdit.getText().toString().trim();
        // Input that is empty after trimming only shows a toast: nothing is added to history and
        // no request is sent.
        if (searchStr.length() == 0) {
          Constant.makeToast(SearchHairClassActivity.this,
              getString(R.string.search_keyword_none));
        } else
          startSearch(v, searchStr);
      }
    });

    titleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // The history is reread from preferences each time the box gains focus and split on
        // commas. Losing focus clears the list by removing its adapter.
        if (hasFocus) {
          String historyStr = FrameApplication.getInstance().getPrefsManager()
              .getString("search_HairClass_history");
          if (historyStr != null) {
            String[] data = historyStr.split(",");
            if (data != null) {
              StringAdapter listAdapter = new StringAdapter(
                  SearchHairClassActivity.this, data, "search_HairClass_history");
              history.setAdapter(listAdapter);
            }
          }
        } else
          history.setAdapter(null);
      }
    });
  }

  @Override
  protected void onInitVariable() {
    showLoadingView(true);
    locationInterface = new LocationInterface() {

      @Override
      public void location(double longitude, double latitude) {
        lng = longitude;
        lat = latitude;
        // A longitude of Double.MIN_VALUE is treated as a failed fix: a dialog is shown and
        // location is left running. Any other value stops location after the first fix. The
        // loading view is hidden in both cases.
        if (longitude != Double.MIN_VALUE)
          FrameApplication.getInstance().stopLocation();
        else
          Constant.showLocationDialogC(SearchHairClassActivity.this);
        showLoadingView(false);
      }
    };
    // The callback is registered before location starts, so the first fix is delivered here.
    FrameApplication.getInstance().setLocationInterface(locationInterface);
    FrameApplication.getInstance().startLocation();
  }

  /**
   * Hides the keyboard, records the keyword, then sends the request. It always returns true, which
   * makes the Enter listener consume the key-down. A null or empty keyword still hides the
   * keyboard but skips history and the request.
   */
  public boolean startSearch(View v, String searchStr) {
    InputMethodManager imm = (InputMethodManager) v.getContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm.isActive()) {
      imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
    }
    if (searchStr != null && !searchStr.equals("")) {
      String historyStr = FrameApplication.getInstance().getPrefsManager()
          .getString("search_HairClass_history");
      // A keyword is appended only if it exactly matches no stored entry. For example, history
      // "a,b" with search "b" stays unchanged, while search "c" makes it "a,b,c". A keyword that
      // contains a comma reads back as separate entries.
      if (historyStr != null && !"".equals(historyStr)) {
        String[] data = historyStr.split(",");
        if (data != null) {
          boolean isHistory = false;
          for (String string : data) {
            if (searchStr.equals(string)) {
              isHistory = true;
              break;
            }

          }
          if (!isHistory) {
            FrameApplication
                .getInstance()
                .getPrefsManager()
                .putString(
                    "search_HairClass_history",
                    new StringBuilder(historyStr).append(",")
                        .append(searchStr).toString());
          }
        }
      } else {
        // With no stored history, the keyword is saved on its own, without a leading comma.
        FrameApplication
            .getInstance()
            .getPrefsManager()
            .putString("search_HairClass_history",
                searchStr);
      }
      // The request is sent for every non-empty keyword, including one already in history.
      RemoteServiceData(searchStr);
    }
    return true;
  }

  /**
   * Shows the loading view; each request callback hides it again on success or failure.
   */
  private void RemoteServiceData(String searchStr) {
    showLoadingView(true);
    if(ViewIsPerson)GetHairdresserListFirst(searchStr);
    else getHariSalonListFirst(searchStr);
  }

  /**
   * Requests the salon list with the current lat, lng, city code key and keyword. Only its
   * emptiness is checked; the result screen receives just the keyword and the type.
   */
  private void getHariSalonListFirst(final String searchStr){
    RemoteService.getInstance().GetHariSalonList(
        SearchHairClassActivity.this, new RequestCallback() {
          
          @Override
          public void onSuccess(Object obj) {
            showLoadingView(false);
            GetWorkListResult bean = (GetWorkListResult) obj;
            // A result of 0 counts as success. An empty list then gives a no-result toast, and a
            // non-empty one opens SearchHairClassResultAct. Any other result shows the server's
            // message.
            if(bean.getResult() == 0){
              if(bean.getData().size() == 0)
                Constant.makeToast(SearchHairClassActivity.this, getString(R.string.search_result_nomessage));
              else{
                Intent intent = new Intent();
                intent.putExtra("search_hairclass_context",
                    searchStr);
                intent.putExtra("search_hairclass_type",
                    ViewIsPerson);
                startActivity(SearchHairClassResultAct.class,
                    intent);
              }
            }else
              Constant.makeToast(SearchHairClassActivity.this, bean.getMessage());
            
          }
          
          @Override
          public void onFail(Exception e) {
            // A failed request only clears the loading view, with no message to the user.
            showLoadingView(false);
          }
        }, 0, 0, lat, lng, 1,
        Constant.KEY_LOCATION_CITYCODE, 0, searchStr);
  }
  
  /**
   * Same flow as the salon request, but it calls GetHairdresserList with the same arguments.
   */
  private void GetHairdresserListFirst(final String searchStr){
    RemoteService.getInstance().GetHairdresserList(
        SearchHairClassActivity.this, new RequestCallback() {
          
          @Override
          public void onSuccess(Object obj) {
            showLoadingView(false);
            GetWorkListResult bean = (GetWorkListResult) obj;
            if(bean.getResult() == 0){
              if(bean.getData().size() == 0)
                Constant.makeToast(SearchHairClassActivity.this, getString(R.string.search_result_nomessage));
              else{
                Intent intent = new Intent();
                intent.putExtra("search_hairclass_context",
                    searchStr);
                intent.putExtra("search_hairclass_type",
                    ViewIsPerson);
                startActivity(SearchHairClassResultAct.class,
                    intent);
              }
            }else
              Constant.makeToast(SearchHairClassActivity.this, bean.getMessage());
            
          }
          
          @Override
          public void onFail(Exception e) {
            showLoadingView(false);
          }
        }, 0, 0, lat, lng, 1,
        Constant.KEY_LOCATION_CITYCODE, 0, searchStr);
  }



  @Override
  protected void onInitView(Bundle savedInstanceState) {
    // Views are bound here because the listeners set up in onInitEvent need them.
    setContentView(R.layout.act_search_hairclass);
    leftImg = (ImageView) findViewById(R.id.leftImg);
    titleEdit = (EditText) findViewById(R.id.searchEdit);
    titleEdit.setOnKeyListener(onkeyListener);
    history = (ListView) findViewById(R.id.history);
    search = (ImageView) findViewById(R.id.searchImg);
    searchTypeSelect = (ListView) findViewById(R.id.searchTypeSelect);
    searchTypeText = (TextView) findViewById(R.id.searchTypeText);
  }

  @Override
  protected void onLoadData() {
    
  }

  @Override
  protected void onRequestData() {
    // The default type is hairdresser, which matches entry 0 of the picker built below.
    ViewIsPerson = true;
    listSpinner = new ArrayList<String>();
    listSpinner.add("美发师");
    listSpinner.add("店铺");
    spinnerAdapter = new ArrayAdapter<String>(this, R.layout.item_text,
        R.id.text, listSpinner);
    searchTypeSelect.setAdapter(spinnerAdapter);
  }

  @Override
  protected void onUnLoadData() {
    // Stops location and clears the registered callback when the screen unloads.
    FrameApplication.getInstance().stopLocation();
    FrameApplication.getInstance().setLocationInterface(null);
  }

}
