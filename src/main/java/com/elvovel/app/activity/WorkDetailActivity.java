/*
 * Shows the pictures of one album in a grid, loading them from the server 20 at a time. The Work
 * passed in the intent supplies the album name and id. Each loadData call requests the page after
 * currentPage and appends its rows to pictures, and the single adapter then shows the whole list.
 * The load-more label is clickable only while the server's total is larger than the number of
 * pictures held. Tapping a grid cell opens a pager over all loaded picture URLs, starting at that
 * cell.
 */
package com.elvovel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mobstat.StatService;
import com.elvovel.R;
import com.elvovel.app.adapter.WorkDetailAdapter;
import com.elvovel.app.config.Constants;
import com.elvovel.app.model.PhotoResult;
import com.elvovel.app.model.Picture;
import com.elvovel.app.model.Work;
import com.elvovel.base.activity.BaseActivity;
import com.elvovel.base.utils.ToastUtil;
import com.elvovel.base.volley.JSONPostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WorkDetailActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.load_more)
    TextView tvLoadMore;

    @InjectView(R.id.num)
    TextView tvNum;

    @InjectView(R.id.work_name)
    TextView tvName;

    @InjectView(R.id.gv_pic_list)
    GridView gvPicList;

    @InjectView(R.id.img_above_back)
    ImageView img_above_back;

    /**
     * Read from the "WORK" extra in onCreate. Its workId is sent with every page request.
     */
    Work work;

    private int totalCount;

    private int pageCount;

    /**
     * Grows across pages and is never cleared, so it holds every picture loaded so far, in order.
     */
    ArrayList<Picture> pictures = new ArrayList<Picture>();

    WorkDetailAdapter adapter;

    /**
     * Counts the pages loaded successfully; the next request asks for currentPage + 1.
     */
    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_detail);

        ButterKnife.inject(me);

        work = getIntent().getParcelableExtra("WORK");

        tvName.setText(work.workName);

        loadData();

        img_above_back.setOnClickListener(this);
        
        gvPicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (pictures == null || pictures.size() <= 0)
                    return;

                ArrayList<String> urls = new ArrayList<String>();
                for (int i = 0; i < pictures.size(); i++) {
                    Picture pic = pictures.get(i);
                    if (pic != null) {
                        urls.add(pic.picUrl);
                    }
                }

                Bundle bd = new Bundle();
                bd.putStringArrayList("img_page_urls", urls);
                // The cell position is passed unchanged so the pager opens on the tapped picture.
                bd.putInt("img_position", position);
                Intent intent = new Intent(me, ImagePagerActivity.class);
                intent.putExtras(bd);
                startActivity(intent);
            }

        });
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

    private void loadData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("albumId", work.workId);
        params.put("page", String.valueOf(currentPage + 1));
        params.put("count", "20");

        JSONPostRequest<PhotoResult> request = new JSONPostRequest<PhotoResult>(me);
        request.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<PhotoResult>() {
            @Override
            public void onLoadComplete(PhotoResult response) {
                if (response != null) {

                    if (Constants.API_SUCCESS.equals(response.state)) {
                        // Incremented only on success, so a failed or rejected load leaves
                        // currentPage as it was and the next tap requests the same page again.
                        currentPage++;
                        totalCount = Integer.parseInt(response.totalCount);
                        pageCount = Integer.parseInt(response.pageCount);
                        pictures.addAll(response.rows);
                        // The adapter is created once, on the first page. Later pages just hand it
                        // the grown list again.
                        if (adapter == null) {
                            adapter = new WorkDetailAdapter(me);
                            gvPicList.setAdapter(adapter);
                        }
                        adapter.setList(pictures);

                        // Example: with a total of 45, the first two pages bring 40 pictures and
                        // the label stays clickable. The third page brings the count to 45, so the
                        // label reports everything loaded and its listener is removed.
                        if (totalCount <= pictures.size()) {
                            tvLoadMore.setText("已全部加载");
                            tvLoadMore.setOnClickListener(null);
                        } else {
                            tvLoadMore.setText("点击加载更多");
                            tvLoadMore.setOnClickListener(WorkDetailActivity.this);
                        }

                        tvNum.setText("(" + pictures.size() + ")");

                    } else {
                        ToastUtil.showShortMessage(me, response.message);
                    }
                }
            }
        });

        request.startLoad("http://203.0.113.10:18002/api/v1/photo/photos.do", PhotoResult.class, params, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(me);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_above_back:
                finish();
                break;

            // Reached only while tvLoadMore has this activity as its listener, which loadData sets
            // when more pictures remain.
            case R.id.load_more:
                loadData();
                break;
        }
    }
}
