/*
 * Lists the works of one shop, fetched once in onCreate using the "SHOP_ID" extra. Each successful
 * reply replaces workList and gets a new adapter, and the list falls back to the layout's empty
 * view when there are no rows. Tapping a row routes on the work's type: a non-empty album opens
 * WorkDetailActivity with the Work under "WORK", and every other case only shows a toast.
 */
package com.elvovel.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.baidu.mobstat.StatService;
import com.elvovel.R;
import com.elvovel.app.adapter.WorkListAdapter;
import com.elvovel.app.config.Constants;
import com.elvovel.app.model.Work;
import com.elvovel.app.model.WorkResult;
import com.elvovel.base.activity.BaseActivity;
import com.elvovel.base.utils.ToastUtil;
import com.elvovel.base.volley.JSONPostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkListActivity extends BaseActivity implements View.OnClickListener{

	@InjectView(R.id.lv_work_list)
	ListView lvWorkList;
	
	@InjectView(R.id.img_above_back)
	ImageView img_above_back;
	
	WorkListAdapter adapter;

	String shopId;
	
	List<Work> workList;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_list);
        
        ButterKnife.inject(me);
        
        // Without the extra, shopId stays null and is still sent as the request parameter.
        if(getIntent() != null)
        	if(getIntent().getStringExtra("SHOP_ID") != null)
        		shopId = getIntent().getStringExtra("SHOP_ID");
        
        loadData();
        
        img_above_back.setOnClickListener(this);
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	private void loadData()
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("shopId", shopId);
		
		JSONPostRequest<WorkResult> request = new JSONPostRequest<WorkResult>(me);
	    request.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<WorkResult>() {
	        @Override
	        public void onLoadComplete(WorkResult response) {
	            if (response != null) {
	            	
	            	if(Constants.API_SUCCESS.equals(response.state))
	            	{
	            		workList = response.rows;
	            		adapter = new WorkListAdapter(me);
	            		adapter.setList(workList);
	            		lvWorkList.setAdapter(adapter);

	            		// Set after the adapter so that the R.id.empty view appears when the reply
	            		// has no rows.
	            		lvWorkList.setEmptyView(findViewById(R.id.empty));
	            	}
	            	else{
	            		ToastUtil.showShortMessage(me, response.message);
	            	}
	            }
	        }
	    });
		
		request.startLoad("http://203.0.113.10:18002/api/v1/photo/albums.do", WorkResult.class, params, true);
	}
	
	@OnItemClick(R.id.lv_work_list)
	void onWorkClick(int position)
	{
		// Type "1" is handled as an album and "2" as a video. Any other value shows an error
		// toast.
		if("1".equals(workList.get(position).type))
		{
			// count arrives as a string. An album with zero pictures shows a toast instead of
			// opening a detail screen that would load nothing.
			if(Integer.parseInt(workList.get(position).count) > 0){
				Bundle bd = new Bundle();
				bd.putParcelable("WORK", workList.get(position));
				startActivity(WorkDetailActivity.class, bd);
			}
			else{
				ToastUtil.showShortMessage(me, "空相册！");
			}
		}
		else if("2".equals(workList.get(position).type))
		{
			ToastUtil.showShortMessage(me, "视频作品，点击播放！");
		}
		else{
			ToastUtil.showShortMessage(me, "TYPE取值错误！");
		}
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(me);
    }

	@Override
	public void onClick(View v) {
		// Only the back image is registered with this listener.
		switch(v.getId()){
		case R.id.img_above_back:
			finish();
			break;
		}
	}
}
