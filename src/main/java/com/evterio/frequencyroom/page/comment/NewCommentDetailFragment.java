/*
 * Shows one comment and its replies as a paged list, and lets the user delete a reply. The
 * arguments carry the comment and a type string. getDataFromBundle reads them, builds the
 * CommentDetailApi that requestData drives, and registers this fragment on EventBus. The API
 * answers through onSuccess and onError, which put the original comment as a header row in front
 * of page 1. Tapping a row opens a confirm dialog; a confirmed delete goes through the IComment
 * service and then drops the matching row, while a CommentsUpdateEvent scrolls to the top and
 * triggers a refresh.
 */
package com.evterio.frequencyroom.page.comment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.service.IComment;
import com.evterio.base.service.IService;
import com.evterio.base.ui.dialog.CommonDialog;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.base.utils.ToastUtils;
import com.evterio.frequencyroom.model.DetailItemModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewCommentDetailFragment extends BaseRecyclerViewFragment implements CommentDetailApi.DetailListener {

    private static final String POSTING_INFO = "POSTING_INFO";
    private static final String TYPE = "TYPE";

    private CommonDialog commonDialog;
    private CommentDetailApi commentDetailApi;
    private String type;
    private CommentInfo commentInfo;
    private NewCommentDetailAdapter adapter;
    /**
     * Packs the comment as a Parcelable and the type as a string under the two key constants.
     * getDataFromBundle reads them back under the same keys, so the keys and value kinds must stay
     * in step.
     */
    public static NewCommentDetailFragment newInstance(CommentInfo commentInfo, String type) {
        Bundle args = new Bundle();
        args.putParcelable(POSTING_INFO, commentInfo);
        args.putString(TYPE, type);
        NewCommentDetailFragment fragment = new NewCommentDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getDataFromBundle() {
        // Expects the arguments set by newInstance. commentInfo must be non-null because its id is
        // read two lines below.
        commentInfo = getArguments().getParcelable(POSTING_INFO);
        type = getArguments().getString(TYPE);
        commentDetailApi = new CommentDetailApi(commentInfo.getCommentId(), type);
        commentDetailApi.setListener(this);
        // Paired with the unregister in onDestroy, so commentsUpdate receives events from here
        // until the fragment is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void requestData(int page) {
        // commentDetailApi is built in getDataFromBundle, so that must run before any page is
        // requested. Results come back through onSuccess or onError.
        commentDetailApi.queryCommentList(page);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new NewCommentDetailAdapter(getActivity());
        adapter.setListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The tag must hold an Integer row index, or the cast throws. A negative index
                // opens no dialog.
                int position = (int)v.getTag();
                if(position >= 0){
                    DetailItemModel detailItemModel = adapter.getmMessageList().get(position);
                    if(detailItemModel != null){
                        CommentInfo tapped = detailItemModel.getCommentInfo();
                        if(tapped != null){
                            showDeleteDialog(tapped);
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return adapter;
    }

    private void showDeleteDialog(CommentInfo info){
        commonDialog = new CommonDialog(getContext());
        commonDialog.setMessage("确定要删除吗？");
        // The left button confirms the delete, and the right one only closes the dialog.
        commonDialog.setLeftButtonText("确定");
        commonDialog.setRightButtonText("取消");
        commonDialog.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The dialog closes before the request starts, so a failed delete is reported only
                // by the toast in the callback.
                commonDialog.dismiss();
                deleteComment(info);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        commonDialog.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                commonDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        commonDialog.show();
    }

    private void deleteComment(final CommentInfo info){
        JSONObject paramsData = new JSONObject();
        // The delete request names the comment by its sid and commentId, sent as one JSON string.
        paramsData.put("sid", info.getSid());
        paramsData.put("commentId", info.getCommentId());
        IComment commentBusiness = IService.getService(IComment.class);
        commentBusiness.deleteComment(paramsData.toString(), new IComment.CommentDeleteCallback() {
            @Override
            public void onDelete(boolean success) {
                if(success){
                    // The row is looked up by its comment id: the list may have been replaced
                    // since the tap. Every row is bound again, so each delete button is tagged
                    // with its new index.
                    int position = -1;
                    // The loop does not stop at a match, so if two rows share an id the last one
                    // is removed. For example, ids [a, b, a] searched for a give position 2.
                    for (int i = 0; i < adapter.getmMessageList().size(); i++) {
                        if (info.getCommentId().equals(adapter.getmMessageList().get(i).getCommentInfo().getCommentId())) {
                            position = i;
                        }
                    }
                    // Nothing changes when no row matches, for instance if the list was reloaded
                    // without that comment.
                    if(position > -1){
                        adapter.getmMessageList().remove(position);
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    ToastUtils.show("删除失败");
                }
            }
        });
    }

    @Override
    public void onSuccess(int page, List<DetailItemModel> modelList) {
        // A null or empty list is the empty case. Page 1 then still shows the header alone, and
        // later pages report zero new rows.
        if(modelList != null && modelList.size() > 0){
            if(page == 1){
                // Page 1 replaces everything: the old rows are cleared before the new list is set.
                requestComplete();
                adapter.getmMessageList().clear();
                adapter.notifyDataSetChanged();


                // header row showing the original comment
                DetailItemModel model = new DetailItemModel();
                model.setType(1);
                model.setCommentInfo(commentInfo);
                // The header takes index 0, so the count passed to hasMoreData includes it. For
                // example, 10 replies on page 1 give 11.
                modelList.add(0, model);
            }

            hasMoreData(modelList.size(), page);
            adapter.setmMessageList(modelList);
            adapter.notifyDataSetChanged();


        }else {
            if(page == 1){
                requestComplete();
                adapter.getmMessageList().clear();
                adapter.notifyDataSetChanged();
                DetailItemModel model = new DetailItemModel();
                model.setType(1);
                model.setCommentInfo(commentInfo);
                // CommentDetailApi hands null for an empty page, so the header goes into a new list.
                modelList = new ArrayList<>();
                modelList.add(0, model);
                // The new list holds only the header, so its size is 1 and a count of 0 is passed.
                hasMoreData(modelList.size() == 1? 0 : modelList.size() - 1, page);
                adapter.setmMessageList(modelList);
                adapter.notifyDataSetChanged();
            } else {
                hasMoreData(0, page);
            }
        }
    }

    @Override
    public void onError(int page) {
        // A failed first page clears the rows and shows the empty state. A failed later page keeps
        // the rows already loaded.
        if(page == 1){
            adapter.getmMessageList().clear();
            requestEmpty();
        }else {
            loadMoreError();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void commentsUpdate(CommentsUpdateEvent event){
        // Scrolls back only when rows exist, then asks the refresh layout to refresh
        // automatically.
        if(recyclerView != null && adapter.getmMessageList().size() > 0){
            recyclerView.scrollToPosition(0);
        }
        if(refreshLayout != null){
            refreshLayout.autoRefresh();
        }
    }

}
