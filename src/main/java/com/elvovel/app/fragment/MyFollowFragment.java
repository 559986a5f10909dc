/*
 * Shows the follow list for the stored token in a grid. When the view is created it binds the
 * views and builds the adapter with that token, then posts a single request for page 1 of up to 20
 * entries. The response callback either hands the rows to the adapter or shows the server's
 * message as a toast. Nothing here loads further pages or refreshes afterwards.
 */
package com.elvovel.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvovel.GlobalApplication;
import com.elvovel.R;
import com.elvovel.app.adapter.AttentionsAdapter;
import com.elvovel.app.config.Constants;
import com.elvovel.app.model.FollowInfoEntity;
import com.elvovel.app.model.FollowInfoResult;
import com.elvovel.base.common.config.IConfig;
import com.elvovel.base.utils.ToastUtil;
import com.elvovel.base.volley.JSONPostRequest;

import java.util.HashMap;
import java.util.List;

public class MyFollowFragment extends Fragment{

    @InjectView(R.id.grid_attions)
    protected GridView gridAttions;
    private List<FollowInfoEntity> follows;
    AttentionsAdapter adapter;
    View view;
    private IConfig config;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_follow, container, false);
        // Must run right after inflation and before gridAttions is used below, since it fills that
        // field from the view.
        ButterKnife.inject(this, view);
        // Shared preference config; its token string, defaulting to empty, is read by both the
        // adapter and the request.
        config = ((GlobalApplication)getActivity().getApplicationContext()).getPreferenceConfig();

        adapter = new AttentionsAdapter(getActivity(), config.getString("token",""));
        gridAttions.setAdapter(adapter);
        // The grid shows this view whenever the adapter reports no items, including before the
        // response arrives.
        gridAttions.setEmptyView(view.findViewById(R.id.empty));
        loadData();
        return view;
    }

    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token",config.getString("token",""));
        params.put("page", "1");
        params.put("count", "20");

        JSONPostRequest<FollowInfoResult> request = new JSONPostRequest<FollowInfoResult>(getActivity());
        request.setOnLoadCompleteListener(new JSONPostRequest.OnLoadCompleteListener<FollowInfoResult>() {
            @Override
            public void onLoadComplete(FollowInfoResult response) {
                // A null response is ignored silently; a non-success state shows the server's
                // message and leaves the list unchanged.
                if(response!=null){
                    if (Constants.API_SUCCESS.equals(response.state)){
                        follows = response.rows;
                        adapter.setList(follows);
                    }else{
                        ToastUtil.showShortMessage(getActivity(),response.message);
                    }
                }
            }
        });
        request.startLoad("http://203.0.113.10:18002/api/v1/user/follows.do", FollowInfoResult.class, params, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
