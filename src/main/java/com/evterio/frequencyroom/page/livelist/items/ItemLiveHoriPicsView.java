/*
 * Renders a titled horizontal row of thumbnails: radio modules from setModuleData drawn as
 * circles, or TV live rooms from setLiveData drawn as rounded 16:9 images. Both setters clear the
 * row, inflate one child per model and size it to a third of the screen minus margins. Each child
 * stores its model as its tag and sends its clicks to this view. onClick then checks the tag's
 * class to pick the destination screen. A null or empty list leaves the previous title and
 * children in place.
 */
package com.evterio.frequencyroom.page.livelist.items;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.business.model.ModuleModel;
import com.evterio.base.router.Router;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.frequencyroom.R;
import com.evterio.news.model.LiveInfoModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ItemLiveHoriPicsView extends LinearLayout implements View.OnClickListener {

    private TextView typeName;
    private LinearLayout horiPicsContent;

    private List<LiveInfoModel> liveInfoModels;
    private List<ModuleModel> moduleModels;

    public ItemLiveHoriPicsView(Context context) {
        this(context, null);
    }

    public ItemLiveHoriPicsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        View.inflate(context, R.layout.fr_listitem_horipics, this);
        this.setBackgroundColor(context.getResources().getColor(R.color.white));

        horiPicsContent = (LinearLayout) findViewById(R.id.horiPicsContent);
        typeName = (TextView) findViewById(R.id.typeName);

    }

    public void setModuleData(List<ModuleModel> models) {
        moduleModels = models;
        if (null != models && models.size() > 0) {
            typeName.setVisibility(VISIBLE);
            typeName.setText("电台直播");

            // Clearing first lets the same view be rebound without stacking children from an
            // earlier call.
            horiPicsContent.removeAllViews();
            int i = 0;
            for (ModuleModel model : models) {

                View itemView = View.inflate(getContext(), R.layout.fr_audiolivelist_horipic_item_layout, null);

                int marginDis = DPUtils.dp2px(6);
                int outMargin = DPUtils.dp2px(10);
                int padding = DPUtils.dp2px(15);

                LayoutParams margin = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Three items plus two inner gaps and two outer margins span the screen exactly.
                // With a 1080 px screen, marginDis of 18 px and outMargin of 30 px, width is (1080
                // − 36 − 60) / 3 = 328, and 30 + 328 + 18 + 328 + 18 + 328 + 30 = 1080. A fourth
                // or later item extends the row past the screen width.
                int width = (DPUtils.getScreenWidth(getContext()) - marginDis * 2 - outMargin * 2) / 3;
                margin.width = width;
                margin.height = LayoutParams.WRAP_CONTENT;

                // The first item gets only the outer left margin. Middle items get the inner gap,
                // and the last item gets the inner gap plus the outer right margin. A single item
                // matches the first branch, so it gets no right margin.
                if (i == 0) {
                    margin.setMargins(outMargin, 0, 0, 0);
                } else if (i == models.size() - 1) {
                    margin.setMargins(marginDis, 0, outMargin, 0);
                } else {
                    margin.setMargins(marginDis, 0, 0, 0);
                }
                i++;

                itemView.setLayoutParams(margin);

                ImageView image = (ImageView) itemView.findViewById(R.id.image);
                ViewGroup.LayoutParams imageMargin = image.getLayoutParams();
                // The image is square, as tall as the item is wide, and the 15 dp padding on every
                // side shrinks the drawn circle inside that square.
                imageMargin.height = width;
                image.setPadding(padding, padding, padding, padding);
                image.setLayoutParams(imageMargin);

                TextView name = (TextView) itemView.findViewById(R.id.name);

                ImageBinder.bindCircleImage(image, ImageSizeUtils.getLoadedImageSize(model.getThumbnailUrl(), 2), R.drawable.default_img);
                name.setText(model.getName());

                // The tag carries the model to onClick, which chooses the destination by the tag's
                // class.
                itemView.setTag(model);
                horiPicsContent.addView(itemView);

                itemView.setOnClickListener(this);

            }
        }
    }

    public void setLiveData(List<LiveInfoModel> models) {
        liveInfoModels = models;
        if (null != models && models.size() > 0) {
            typeName.setVisibility(VISIBLE);
            typeName.setText("精选电视");

            horiPicsContent.removeAllViews();
            int i = 0;

            for (LiveInfoModel model : models) {

                View itemView = View.inflate(getContext(), R.layout.fr_videolivelist_horipic_item_layout, null);
                int marginDis = DPUtils.dp2px(6);
                int outMargin = DPUtils.dp2px(10);

                LayoutParams margin = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int width = (DPUtils.getScreenWidth(getContext()) - marginDis * 2 - outMargin * 2) / 3;
                margin.width = width;
                margin.height = LayoutParams.WRAP_CONTENT;

                if (i == 0) {
                    margin.setMargins(outMargin, 0, 0, 0);
                } else if (i == models.size() - 1) {
                    margin.setMargins(marginDis, 0, outMargin, 0);
                } else {
                    margin.setMargins(marginDis, 0, 0, 0);
                }
                i++;

                itemView.setLayoutParams(margin);

                ImageView image = (ImageView) itemView.findViewById(R.id.image);
                ViewGroup.LayoutParams imageMargin = image.getLayoutParams();
                imageMargin.width = width;
                // The 16:9 frame uses the same width as the item. Integer division rounds down, so
                // a width of 328 gives a height of 184.
                imageMargin.height = imageMargin.width * 9 / 16;
                image.setLayoutParams(imageMargin);

                TextView name = (TextView) itemView.findViewById(R.id.name);

                ImageBinder.bindRoundImage(image, ImageSizeUtils.getLoadedImageSize(model.getListImg(), 2), R.drawable.default_img, 3);
                name.setText(model.getRoomName());

                horiPicsContent.addView(itemView);
                itemView.setTag(model);

                itemView.setOnClickListener(this);

            }

        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clicks are routed only when the clicked view's id is itemView; other clicks are just
        // tracked.
        if (v.getId() == R.id.itemView) {
            Object obj = v.getTag();
            // A ModuleModel tag opens the frequency screen with its id under "MODULE_ID". A
            // LiveInfoModel tag opens live detail with its id under "LIVE_ID". Any other tag shows
            // a toast.
            if (obj instanceof ModuleModel) {
                ModuleModel model = (ModuleModel) obj;
                Bundle bundle = new Bundle();
                bundle.putString("MODULE_ID", model.get_id());
                Router.launchFrequencyActivity(v.getContext(), bundle);
            } else if (obj instanceof  LiveInfoModel) {
                LiveInfoModel model = (LiveInfoModel) obj;
                Bundle bundle = new Bundle();
                bundle.putString("LIVE_ID", model.get_id());
                Router.launchLiveDetailActivity(v.getContext(), bundle);
            } else {
                ToastUtils.show("未知类型");
            }
        }
        // Tracking runs for every click, whether or not it was routed.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
