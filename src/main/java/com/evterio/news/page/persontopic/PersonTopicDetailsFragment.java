/*
 * Shows a person topic page. A header with avatar, name and bio comes from the arguments, and a
 * child PersonTopicHomeFragment holds the tabs under a title bar with back and share buttons.
 * After the views are set, getDetails queries TopicDetailsApi. When a model arrives, it overwrites
 * the fields that doShare, getInfo and addShareCount read later. Until that callback has run,
 * title, topicImage and remark stay null, and companyId and userName hold the argument values. The
 * share callbacks log an entry for each start or copy and add one share count for each success.
 */
package com.evterio.news.page.persontopic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.business.CommonApi;
import com.evterio.base.service.IService;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.interact.SupportInfo;
import com.evterio.base.service.log.ILog;
import com.evterio.base.service.log.StatisticsInfo;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareInfo;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.CopyUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.news.R;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.page.topic.TopicDetailsApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PersonTopicDetailsFragment extends Fragment {

    /**
     * Same key text as newInstance writes and initView reads, and also as the activity's extras.
     */
    private final static String TOPIC_ID = "TOPIC_ID";
    private final static String TOPIC_USER_HEAD = "TOPIC_USER_HEAD";
    private final static String TOPIC_USER_NAME = "TOPIC_USER_NAME";
    private final static String TOPIC_USER_BIO = "TOPIC_USER_BIO";
    private final static String TOPIC_USER_DES = "TOPIC_USER_DES";
    private final static String TOPIC_COMPANYID = "TOPIC_COMPANYID";


    private Toolbar toolbar;
    private View tvLine;
    private TextView tvTitle;
    private ImageView ivBack;
    private ImageView ivShare;


    private ImageView ivHead;
    private TextView tvName;
    private TextView tvBio;


    /**
     * Fields shared by initView, the getDetails callback and the share and statistics helpers. A
     * value read when sharing is whatever was last written.
     */
    private String topicId;
    private String topicImage;
    private String userName;
    private String userId;
    private String remark;
    private String userBio;
    private String userDes;
    private String title;
    private String companyId;
    private String productId;



    /**
     * The six values go into the argument bundle, so the fragment manager keeps them when it
     * recreates the fragment. initView reads them back by the same keys.
     */
    public static PersonTopicDetailsFragment newInstance( String topicId, String userHead,
                                                          String userName, String userBio, String userDes,String companyId) {
        Bundle args = new Bundle();
        PersonTopicDetailsFragment pTopicFragment = new PersonTopicDetailsFragment();
        args.putString(TOPIC_ID, topicId);
        args.putString(TOPIC_USER_HEAD, userHead);
        args.putString(TOPIC_USER_NAME, userName);
        args.putString(TOPIC_USER_BIO, userBio);
        args.putString(TOPIC_USER_DES, userDes);
        args.putString(TOPIC_COMPANYID, companyId);
        pTopicFragment.setArguments(args);
        return pTopicFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View layout = inflater.inflate(R.layout.fehome_fragment_person_topic_detail_layout, container, false);
        initView(layout);
        return layout;
    }


    private void initView(View layout) {
        // The layout's own toolbar and divider are hidden. The title, back and share views below
        // act as the visible bar instead.
        toolbar =  layout.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
        tvLine = layout.findViewById(R.id.line);
        tvLine.setVisibility(View.GONE);

        tvTitle =  layout.findViewById(R.id.title);
        ivBack =  layout.findViewById(R.id.leftButton);
        ivBack.setVisibility(View.VISIBLE);
        ivShare =  layout.findViewById(R.id.rightButton);
        ivShare.setVisibility(View.VISIBLE);

        ivHead = layout.findViewById(R.id.iv_person_head);
        tvName = layout.findViewById(R.id.tv_person_name);
        tvBio = layout.findViewById(R.id.tv_person_desc);

        // The share button shows a "more" icon and the title is a fixed string.
        ivShare.setImageResource(R.drawable.base_icon_more_black);
        tvTitle.setText("人物主页");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Back finishes the whole host activity instead of popping just this fragment.
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Each click builds a fresh share request from the field values at that moment.
                doShare();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The arguments are read here, inside onCreateView, so the fields are set before
        // getDetails runs and before any click.
        String userHead = getArguments().getString(TOPIC_USER_HEAD);
        userName = getArguments().getString(TOPIC_USER_NAME);
        userBio = getArguments().getString(TOPIC_USER_BIO);
        userDes = getArguments().getString(TOPIC_USER_DES);
        topicId = getArguments().getString(TOPIC_ID);
        companyId = getArguments().getString(TOPIC_COMPANYID);

        ImageBinder.bindCircleImage(ivHead,userHead, R.drawable.tx);
        // Concatenating with an empty string turns a null name into the text "null".
        tvName.setText(""+userName);
        // An empty or null bio hides its line instead of leaving a blank gap.
        if(TextUtils.isEmpty(userBio)){
            tvBio.setVisibility(View.GONE);
        }else{
            tvBio.setVisibility(View.VISIBLE);
            tvBio.setText(""+userBio);

        }
        // Only userDes goes to the home fragment, where it becomes the intro tab's text. A restored
        // home fragment is kept, not added again.
        if (getChildFragmentManager().findFragmentById(R.id.contentView) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.contentView,
                    PersonTopicHomeFragment.newInstance(topicId, userDes,companyId)).commitAllowingStateLoss();
        }

        // Started last, once topicId has been read from the arguments.
        getDetails();
    }

    private void getDetails() {

        new TopicDetailsApi(topicId).queryTopicContent(true, new TopicDetailsApi.TopicContentListener() {
            @Override
            public void getTopicDetails(TopicInfoModel pTopicInfo) {
                // A null model leaves every field unchanged, so sharing keeps the argument values
                // and null title, image and remark.
                if(pTopicInfo !=null){
                    // The server's companyId and userName replace the argument values here. Later
                    // share URLs and statistics then use them.
                    companyId = pTopicInfo.getCompanyId();
                    userName = pTopicInfo.getUserName();
                    userId = pTopicInfo.getCuserId();
                    title = pTopicInfo.getName();
                    topicImage = pTopicInfo.getThumbnailUrl();
                    remark = pTopicInfo.getRemark();
                }
            }
        });
    }


    /**
     * Builds the share payload from the current fields. Both listeners are registered before share
     * is called, so they are in place when the share service starts reporting events.
     */
    private void doShare() {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.isTopic = true;
        shareInfo.imgUrl = topicImage;
        shareInfo.copyShow = true;
        shareInfo.reportShow = false;
        shareInfo.title = title;
        shareInfo.description = remark;
        // The link is the H5 person-topic URL from CommonApi with topicId appended. copy() builds
        // the same string.
        shareInfo.pathUrl = CommonApi.getH5PersonTopicUrl(true, companyId, productId) + topicId;
        IService.getService(IShare.class).addShareListener(new IShare.IShareListener() {

            @Override
            public void start(IShare.Platform platform) {
                // start logs the chosen channel, onSuccess adds one share count, and onCancel and
                // onError do nothing.
                shareUploadLog(platform);

            }

            @Override
            public void onSuccess(IShare.Platform platform, ShareInfo shareInfo) {
                addShareCount();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError() {

            }
        });
        IService.getService(IShare.class).addActionListener(new IShare.IActionListener() {
            @Override
            public void copy() {
                // Copy puts the link on the clipboard, shows a toast and logs the action under the
                // COPY channel.
                String shareUrl = CommonApi.getH5PersonTopicUrl(true, companyId, productId) + topicId;
                CopyUtils.copy(getActivity(), shareUrl);
                ToastUtils.show("复制成功");
                shareUploadLog(IShare.Platform.COPY);
            }
        });
        IService.getService(IShare.class).share(getActivity(), shareInfo);
    }

    /**
     * Takes the common fields from getInfo and adds the channel name that StatisticsInfo derives
     * from the platform.
     */
    private void shareUploadLog(IShare.Platform platform) {
        StatisticsInfo statisticsInfo = getInfo();
        String shareChannel = StatisticsInfo.getShareChannel(platform);
        statisticsInfo.shareChannel = shareChannel;
        IService.getService(ILog.class).addActionLogByShare(statisticsInfo);

    }

    private StatisticsInfo getInfo() {
        StatisticsInfo info = new StatisticsInfo();
        // The statistics carry topicId, companyId, userId and userName as they stand at share
        // time, so they reflect getDetails only after its callback.
        info.docId = topicId;
        info.source = "dazzle";
        info.userId = IService.getService(IUserData.class).getUserId();
        info.docCompanyId = companyId;
        info.docType = StatisticsInfo.getDocType(StatisticsInfo.DOC_TYPE_SPECIAL);
        // The logged title is the bio, or the description when the bio is empty or null.
        info.title = TextUtils.isEmpty(userBio) ? userDes : userBio;
        info.type = "special";
        info.pageId = "specialList";
        info.docUserId = userId;
        info.userName = userName;
        return info;
    }

    private void addShareCount() {
        // Reports a single share for this topic to the interaction service, identified by topicId
        // and named by userName.
        SupportInfo supportInfo = new SupportInfo();
        supportInfo.id = topicId;
        supportInfo.name = userName;
        supportInfo.type = "content";
        supportInfo.countType = "share";
        supportInfo.sid = "";
        supportInfo.ACTION = 2;
        IService.getService(IInteract.class).addOneCount(supportInfo,1, null);
    }

    /**
     * This override and the three after it only call super and then pass the same event to the
     * Sensors Data SDK for automatic page tracking.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
