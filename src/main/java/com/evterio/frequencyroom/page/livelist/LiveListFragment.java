/*
 * Shows a module row at the top and pages of live entries below it. extraAction starts the module
 * query. moduleListener resets the adapter to that single module row and asks for page 1 of lives,
 * which LiveListApi reports to the listener set in init; that listener appends the rows through
 * LiveListAdapter.setModels. Both listeners use liveListAdapter, which getAdapter creates.
 * getTitleVisible lays out a custom back button and title.
 */
package com.evterio.frequencyroom.page.livelist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.business.model.ModuleModel;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.base.utils.DPUtils;
import com.evterio.frequencyroom.R;
import com.evterio.frequencyroom.model.LiveShowModel;

import java.util.List;

public class LiveListFragment extends BaseRecyclerViewFragment{
    private ModuleApi moduleApi;
    private LiveListApi liveListApi;
    private LiveListAdapter liveListAdapter;

    @Override
    protected boolean init() {
        // moduleApi and liveListApi must exist before extraAction and requestData run, since both
        // use them without a null check.
        super.init();
        moduleApi = new ModuleApi();
        moduleApi.setListener(moduleListener);

        liveListApi = new LiveListApi();
        liveListApi.setListener(new LiveListApi.MastNoteListener() {
            @Override
            public void onSuccess(int page, List<LiveShowModel> liveShowModels, boolean isHaveMore) {
                if(liveShowModels != null && liveShowModels.size() > 0){
                    if (page == 1){
                        // Only the first page ends the refresh state.
                        requestComplete();
                    }
                    // A page flagged as having more reports its row count, otherwise 0. For
                    // example, page 2 with 10 rows and the flag gives 10, and page 2 with 7 rows
                    // gives 0.
                    hasMoreData(isHaveMore ? liveShowModels.size() : 0, page);

                    // setModels appends, so page 1 rows land after the module row that
                    // moduleListener put in the list.
                    liveListAdapter.setModels(liveShowModels);
                    liveListAdapter.notifyDataSetChanged();
                } else {
                    if(page == 1){
                        // An empty page 1 clears every row, the module row included.
                        liveListAdapter.getModels().clear();
                        requestComplete();
                        liveListAdapter.notifyDataSetChanged();
                    }else {
                        // An empty later page keeps the loaded rows and reports zero new ones.
                        hasMoreData(0, page);
                    }
                }
            }
        });
        return true;
    }

    @Override
    protected void extraAction() {
        super.extraAction();
        // Loading starts with the modules; the live pages follow from moduleListener.
        moduleApi.queryAppModule4page();
    }

    @Override
    public void requestData(int page) {
        liveListApi.queryLiveByModuleType(page);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        liveListAdapter = new LiveListAdapter();
        return liveListAdapter;
    }

    @Override
    public int getTitleVisible() {
        // The toolbar's own icon is set to the trans_bg drawable, and the visible back image comes
        // from the leftButton view in commonTitle.
        toolbar.setNavigationIcon(R.drawable.trans_bg);
        ImageView backIcon = (ImageView)commonTitle.findViewById(R.id.leftButton);
        backIcon.setVisibility(View.VISIBLE);
        backIcon.setImageResource(R.drawable.base_title_left_image);
        RelativeLayout.LayoutParams backLayoutParams = (RelativeLayout.LayoutParams) backIcon.getLayoutParams();
        // The back icon is 30dp square and 20dp from the left. The title, aligned to the parent's
        // left, sits at 60dp, so it starts after the icon's 50dp right edge.
        backLayoutParams.width = DPUtils.dp2px(30);
        backLayoutParams.leftMargin = DPUtils.dp2px(20);
        backLayoutParams.height = DPUtils.dp2px(30);
        backIcon.setLayoutParams(backLayoutParams);

        TextView titleTextView = (TextView)commonTitle.findViewById(R.id.title);
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText("直播吧");
        RelativeLayout.LayoutParams titleLayoutParams =(RelativeLayout.LayoutParams) titleTextView.getLayoutParams();
        titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleLayoutParams.leftMargin = DPUtils.dp2px(60);
        titleTextView.setLayoutParams(titleLayoutParams);

        backIcon.setPadding(DPUtils.dp2px(2), 0, 0, 0);
        return View.VISIBLE;
    }
    /**
     * Built as a field initializer, so it exists before init hands it to moduleApi.
     */
    private ModuleApi.ModuleListener moduleListener = new ModuleApi.ModuleListener() {
        @Override
        public void onSuccess(List<ModuleModel> models) {
            // Clearing drops any live rows from an earlier load, so the module row becomes the
            // first row before page 1 is requested.
            liveListAdapter.getModels().clear();
            if(models != null){
                liveListAdapter.getModels().clear();
                liveListAdapter.notifyDataSetChanged();
                LiveShowModel model = new LiveShowModel();
                model.setType(0);
                model.setModuleModels(models);
                liveListAdapter.getModels().add(model);
                requestData(1);
            }else {
                // No modules means no live request is made and the empty state is shown.
                requestEmpty();
            }
        }
    };
}
