/*
 * Shows search results handed over in the launching Intent in one list view. It reads a parcelable
 * list under "search_result" and a serializable Datum list under "search_question_result".
 * onRequestData then attaches an adapter for each list that is non-empty.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.SearchResultAdapter;
import cn.cyvolin.adapter.CyvolinKnowAdapter;
import cn.cyvolin.beans.Datum;
import cn.cyvolin.beans.SearchResultList;

import com.v210.frame.BaseActivity;

import java.util.ArrayList;

public class SearchResultActivity extends BaseActivity {
	
	/**
	 * The same ListView serves both kinds of result, and it holds one adapter at a time.
	 */
	private ListView searchResult;
	ArrayList<SearchResultList> result;
	ArrayList<Datum> resultQuestion;
	@Override
	protected void onTitleBarViewCreated(View view) {
		TextView titleView=(TextView)view.findViewById(R.id.title);
		titleView.setText(R.string.search_result);
	}
	@Override
	protected void onInitEvent() {
		
	}
	@Override
	protected void onInitVariable() {
		result=	getIntent().getParcelableArrayListExtra("search_result");
		resultQuestion=	(ArrayList<Datum>)getIntent().getSerializableExtra("search_question_result");
	}
	@Override
	protected void onInitView(Bundle savedInstanceState) {
		 setContentView(R.layout.act_search_shop_result);
		 searchResult=(ListView) findViewById(R.id.searchResult);
	}
	@Override
	protected void onLoadData() {
		
	}
	@Override
	protected void onRequestData() {
		// When both lists are non-empty, the question adapter is set second and replaces the
		// result adapter, so question results are the ones shown. Null or empty lists leave the
		// view's visibility unchanged.
		if(result!=null)
		if(result.size()>0){
			SearchResultAdapter adapter=new SearchResultAdapter(this, result);
			searchResult.setAdapter(adapter);
			searchResult.setVisibility(View.VISIBLE);
		}
		if(resultQuestion!=null)
		if(resultQuestion.size()>0){
			CyvolinKnowAdapter adapter=new CyvolinKnowAdapter(this, resultQuestion);
			searchResult.setAdapter(adapter);
			searchResult.setVisibility(View.VISIBLE);
		}
	}
	@Override
	protected void onUnLoadData() {
		
	}

}
