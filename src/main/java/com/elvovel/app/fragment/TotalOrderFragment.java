/*
 * Lists all orders for the stored token in a pull-to-refresh, load-more list, 20 per page. No
 * request is sent when the view is created; onRefresh loads page 1 and replaces the list, and
 * onMore loads page currentPage + 1 and appends. Both callbacks update currentPage, pageCount and
 * totalCount from the response and remove duplicate orders before giving the list to the adapter.
 * Those counters decide when load-more stops.
 */
package com.elvovel.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvovel.GlobalApplication;
import com.elvovel.R;
import com.elvovel.app.adapter.TotalOrderAdapter;
import com.elvovel.app.config.Constants;
import com.elvovel.app.model.Order;
import com.elvovel.app.model.TotalOrderResult;
import com.elvovel.base.common.config.IConfig;
import com.elvovel.base.utils.ToastUtil;
import com.elvovel.base.volley.JSONPostRequest;
import com.elvovel.base.widget.pagelist.RefreshLoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class TotalOrderFragment extends Fragment implements RefreshLoadMoreListView.OnRefreshListener{

    @InjectView(R.id.list_total_order)
    RefreshLoadMoreListView listView;
    TotalOrderAdapter adapter;
    View view;
    /**
     * Pages loaded so far; 0 means no successful load yet, which onMore treats as not yet knowing
     * the page count.
     */
    int currentPage = 0;
    int pageCount = 0;
    int totalCount = 0;
    /**
     * Accumulated orders handed to the adapter after each successful response.
     */
    List<Order> orders = new ArrayList<Order>();
    private IConfig config;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_total_order, container, false);
        // Fills listView from the inflated view; it must come before the list view is configured
        // below.
        ButterKnife.inject(this, view);
        config = ((GlobalApplication)getActivity().getApplicationContext()).getPreferenceConfig();

        adapter = new TotalOrderAdapter(getActivity());

        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.setEmptyView(view.findViewById(R.id.empty));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onRefresh() {
        // The counter is reset before the request, so page 1 is always requested; currentPage only
        // becomes 1 when a success response arrives.
        currentPage = 0;
        HashMap<String, String> params = new HashMap<>();
        params.put("token",config.getString("token",""));
        params.put("page", String.valueOf(currentPage + 1));
        params.put("count", "20");

        JSONPostRequest<TotalOrderResult> request = new JSONPostRequest<TotalOrderResult>(getActivity());
        request.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<TotalOrderResult>() {
            @Override
            public void onLoadComplete(TotalOrderResult response) {

                if(response!=null){
                    if (Constants.API_SUCCESS.equals(response.state)){
                        currentPage++;
                        // Page and total counts arrive as strings; Integer.parseInt throws
                        // NumberFormatException if either is not a decimal integer.
                        pageCount = Integer.parseInt(response.pageCount);
                        totalCount = Integer.parseInt(response.totalCount);
                        orders.clear();
                        listView.setHasMore(true);
                        orders.addAll(response.rows);
                        // 去除重复订单
                        LinkedHashSet<Order> set = new LinkedHashSet<Order>(orders);
                        orders.clear();
                        orders.addAll(set);
                        adapter.setList(orders);

                    }else{
                        ToastUtil.showShortMessage(getActivity(), response.message);
                    }
                }
                // Ends the refresh indicator for every outcome, including null and failure
                // responses.
                listView.onRefreshComplete();
            }
        });
        request.startLoad("http://203.0.113.10:18002/api/v1/order/qry4All.do", TotalOrderResult.class, params, true);
    }

    @Override
    public void onMore() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token",config.getString("token",""));
        params.put("count", "20");
        JSONPostRequest<TotalOrderResult> request = new JSONPostRequest<TotalOrderResult>(getActivity());
        request.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<TotalOrderResult>() {
            @Override
            public void onLoadComplete(TotalOrderResult response) {
                if(response!=null){
                    if (Constants.API_SUCCESS.equals(response.state)){
                        // The page counter advances only on success; a failure or null response
                        // turns load-more off instead.
                        currentPage++;
                        pageCount = Integer.parseInt(response.pageCount);
                        totalCount = Integer.parseInt(response.totalCount);
                        orders.addAll(response.rows);
                        LinkedHashSet<Order> set = new LinkedHashSet<Order>(orders);
                        orders.clear();
                        orders.addAll(set);
                        adapter.setList(orders);
                        // Also stops when the deduplicated list reaches the server total, e.g.
                        // totalCount 45 with 40 held plus 5 new rows.
                        if (orders.size()>=totalCount)
                            listView.setHasMore(false);
                    }else{
                        ToastUtil.showShortMessage(getActivity(),response.message);
                        listView.setHasMore(false);
                    }
                }else{
                    listView.setHasMore(false);
                }
            }
        });
        // Checked before sending: with pageCount 3, after pages 1 to 3 currentPage is 3, so no
        // request is sent and load-more is switched off; when currentPage is 0 the request always
        // goes out for page 1.
        if(currentPage !=0 && currentPage >= pageCount){
            listView.setHasMore(false);
        }else{
            params.put("page",String.valueOf(currentPage + 1));
            request.startLoad("http://203.0.113.10:18002/api/v1/order/qry4All.do", TotalOrderResult.class, params, true);
        }

    }
}
