/*
 * Shows a post and its paged comments using BaseRecyclerViewFragment. getDataFromBundle reads the
 * post from the "note" argument and builds a FrequencyDetailApi for its id. It also installs the
 * listener that merges results into the adapter made in getAdapter. requestData forwards each page
 * index to that API. Page 1 replaces the list with the post header followed by the first comments,
 * and later pages append. getAdapter reads postModel, so it depends on getDataFromBundle having
 * run first.
 */
package com.evterio.frequencyroom.page.notedetail;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.business.model.PostModel;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.frequencyroom.R;
import com.evterio.frequencyroom.model.FrequencyDetailShowModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class FrequencyDetailFragment extends BaseRecyclerViewFragment {

    private PostModel postModel;
    private FrequencyDetailAdapter adapter;
    private FrequencyDetailApi frequencyDetailApi;


    @Override
    public void getDataFromBundle() {
        super.getDataFromBundle();
        postModel = getArguments().getParcelable("note");
        frequencyDetailApi = new FrequencyDetailApi(postModel.getPostId());
        frequencyDetailApi.setListener(new FrequencyDetailApi.FrequencyDetail() {
            @Override
            public void onSuccess(int pageIndex, List<FrequencyDetailShowModel> models) {
                // Page 1 is a refresh: the list is rebuilt with the header at index 0 and the
                // comments after it, so the header is the first row after every reload.
                if (pageIndex == 1) {
                    requestComplete();
                    adapter.getItemModels().clear();
                    adapter.notifyDataSetChanged();
                    FrequencyDetailShowModel model = new FrequencyDetailShowModel();
                    model.setType(0);
                    model.setPostModel(postModel);
                    adapter.getItemModels().add(0, model);
                    adapter.getItemModels().addAll(models);
                    // The size of this page goes to the base class to judge whether more can load;
                    // the API asks for ten comments per page.
                    hasMoreData(models.size(), pageIndex);
                } else {
                    hasMoreData(models.size(), pageIndex);
                    adapter.getItemModels().addAll(models);
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(int pageIndex) {
                if (pageIndex == 1) {
                    requestComplete();
                    // A failed refresh still shows the post header, with no comments. A failed
                    // later page keeps the current list and reports the error to the base class.
                    adapter.getItemModels().clear();
                    FrequencyDetailShowModel model = new FrequencyDetailShowModel();
                    model.setType(0);
                    model.setPostModel(postModel);
                    adapter.getItemModels().add(0, model);
                    adapter.notifyDataSetChanged();
                } else {
                    loadMoreError();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row whenever the fragment resumes, which needs the adapter that getAdapter
        // created.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void requestData(int pageIndex) {
        frequencyDetailApi.queryCommentList(pageIndex);
    }

    @Override
    public int getTitleVisible() {

        // 标题栏左侧退出按钮
        setNavigationOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView title = (TextView) commonTitle.findViewById(R.id.title);
        title.setText("活动");
        return View.VISIBLE;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new FrequencyDetailAdapter();
        adapter.setType(postModel.getType());
        adapter.setStatus(postModel.getStatus());
        return adapter;
    }

    /**
     * Stores the post under "note", the key that getDataFromBundle reads back.
     */
    public static FrequencyDetailFragment newInstance(Parcelable note) {

        Bundle args = new Bundle();
        args.putParcelable("note", note);
        FrequencyDetailFragment fragment = new FrequencyDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
