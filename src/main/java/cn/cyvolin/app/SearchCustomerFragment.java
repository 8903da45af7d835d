/*
 * Provides a user search fragment that keeps its history under search_Customer_history and shows
 * results in a separate fragment. startSearch hides the keyboard, records a new term in the
 * comma-separated history preference, shows the host's loading view and calls RemoteService. A
 * non-empty result list is packed into a Bundle together with the query and handed to a new
 * SearchCustomerResultFragment, which replaces the contents of R.id.container. onInitView finds
 * the views and then wires the listeners itself, and the back image pops the host's fragment
 * stack.
 */
package cn.cyvolin.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.StringAdapter;
import cn.cyvolin.beans.SearchCustomerBean;
import cn.cyvolin.beans.SearchCustomerResult;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseFragment;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户搜索
 * 
 */
public class SearchCustomerFragment extends BaseFragment {

    /** 标题编辑框 */
    private EditText titleEdit;

    /** 历史 */
    private ListView history;

    /** 搜索 */
    private Button search;
    
    /** 左侧图片 */
    private ImageView leftImage;

    /** 头部 */
    private TextView title;
    
    private final View.OnKeyListener onkeyListener = new View.OnKeyListener() {
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean isKeyDown = false;
            // onKey fires for both key down and key up of Enter; the search starts on key down
            // only, and key up is consumed as well.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                String searchStr = titleEdit.getText().toString();
                isKeyDown = event.getAction() != KeyEvent.ACTION_DOWN || startSearch(v, searchStr);
            }
            return isKeyDown;
        }
    };
    
    protected void onInitEvent() {
    	leftImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Back image: leaves this fragment by popping the host's fragment stack.
				context.popStackFregment();
			}
		});
		
    	
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String searchStr = titleEdit.getText().toString();
                startSearch(v, searchStr);
            }
        });
        titleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // History is reloaded on each focus gain; the adapter receives both the host
                    // and this fragment.
                    String str = FrameApplication.getInstance().getPrefsManager().getString("search_Customer_history");
                    if (str != null) {
                        String[] data = str.split(",");
                        if (data != null) {
                            StringAdapter adapter = new StringAdapter(context,SearchCustomerFragment.this, data, "search_Customer_history");
                            history.setAdapter(adapter);
                        }
                    }
                } else {
                    history.setAdapter(null);
                }
            }
        });
    }

    @Override
    protected void onInitVariable() {
    }

    /**
     * Returns true in every case. An empty term does nothing beyond hiding the keyboard, and no
     * loading view is shown for it. Stored terms are matched exactly and not saved twice: with
     * "amy,bob" stored, "bob" leaves it as is and "cat" stores "amy,bob,cat".
     */
    public boolean startSearch(View v, String searchStr) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
        boolean isHistory = false;
        if (searchStr != null && !searchStr.equals("")) {
            String str = FrameApplication.getInstance().getPrefsManager().getString("search_Customer_history");
            if (str != null && !("").equals(str)) {
                String[] data = str.split(",");
                if (data != null) {
                    for (String string : data) {
                        if (searchStr.equals(string)) {
                            isHistory = true;
                            break;
                        }
                    }
                    if (!isHistory) {
                        FrameApplication.getInstance().getPrefsManager()
                                .putString("search_Customer_history", str + "," + searchStr);
                    }
                }
            } else {
                FrameApplication.getInstance().getPrefsManager().putString("search_Customer_history", searchStr);
            }
            
            // The loading view is shown only once a request is actually sent, and both callbacks
            // hide it.
            context.showLoadingView(true);
            RemoteService.getInstance().SearchCustomer(context,new RequestCallback() {
					
					@Override
					public void onSuccess(Object bean) {
						context.showLoadingView(false);
						SearchCustomerResult searchResultBeans = (SearchCustomerResult) bean;
						if(searchResultBeans.getResult() == 0){
							Intent intent = new Intent();
							List<SearchCustomerBean> data = searchResultBeans.getData();
							// An empty result list shows a toast and stays on this screen.
							if(data == null || data.size() == 0){
								Constant.makeToast(context, getString(R.string.search_person_result_no));
							}else{
								ArrayList<SearchCustomerBean> bData = new ArrayList<SearchCustomerBean>();
	                            if (data != null) {
	                                bData.addAll(data);
	                            }
	                            // The results are stored as a Serializable under the same key
	                            // string as the history preference, and the raw query under
	                            // search_Customer_context; the result fragment receives the host
	                            // and this bundle before it replaces the container contents.
	                            Bundle param = new Bundle();
	                            param.putSerializable("search_Customer_history", bData);
	                            param.putString("search_Customer_context", searchStr);
	                            SearchCustomerResultFragment fragment = new SearchCustomerResultFragment();
	                            fragment.setContext(context);
	                            fragment.setBundle(param);
	    						context.replaceFregment(R.id.container, fragment);
							}
						}else{
							Constant.makeToast(context, "服务器错误!");
						}
					}
					
					@Override
					public void onFail(Exception e) {
						// A network failure only hides the loading view; no message is shown.
						context.showLoadingView(false);
					}
				}, searchStr,1);
        }
        return true;
    }

    @Override
    protected void onLoadData() {
    }

    @Override
    protected void onRequestData() {
    	// The title text is set here rather than in onInitView.
    	title.setText(R.string.search_text);
    }

    @Override
    protected void onUnLoadData() {
    }

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.search_fragment, null);
		this.title = (TextView) view.findViewById(R.id.title);
	    this.leftImage  = (ImageView) view.findViewById(R.id.leftImg);
	    titleEdit = (EditText) view.findViewById(R.id.titleEdit);
	    titleEdit.setOnKeyListener(onkeyListener);
	    history = (ListView) view.findViewById(R.id.history);
	    search = (Button) view.findViewById(R.id.search);
		// Listeners are attached here, after every field they use has been assigned.
		onInitEvent();
		return view;
	}

	@Override
	protected void onRelease() {

	}
}
