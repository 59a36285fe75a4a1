/*
 * Acts as a lazily filled registry that maps a service interface to the implementation this app
 * supplies for it. Callers pass an interface class to getServiceImpl, and its fully qualified name
 * is the key into one static HashMap. On a miss, createService builds or fetches the
 * implementation and stores it, so later calls get the same object. The isNew variant instead
 * tries to build a separate object of the cached object's class by reflection.
 */
package com.evterio.jinriyangcheng.service;

import android.content.Context;
import android.support.annotation.NonNull;

import com.evterio.base.service.IComment;
import com.evterio.base.service.IService;
import com.evterio.base.service.chat.IChat;
import com.evterio.base.service.collect.ICollect;
import com.evterio.base.service.dynamic.IDynamic;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.log.ILog;
import com.evterio.base.service.log.channel.IChannelReport;
import com.evterio.base.service.market.IMarket;
import com.evterio.base.service.publish.IPublish;
import com.evterio.base.service.push.IPush;
import com.evterio.base.service.report.IReport;
import com.evterio.base.service.sensorsdata.ISensors;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.shortvideopublish.IShortVideoPublish;
import com.evterio.base.service.thirdlogin.IThirdLogin;
import com.evterio.base.service.upload.IUpload;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.collect.OnairCollectManager;
import com.evterio.jinriyangcheng.service.chat.ChatImpl;
import com.evterio.jinriyangcheng.service.log.LogImpl;
import com.evterio.jinriyangcheng.service.log.channel.ChannelReport;
import com.evterio.jinriyangcheng.service.market.MarketImpl;
import com.evterio.jinriyangcheng.service.publish.PublishImpl;
import com.evterio.jinriyangcheng.service.pv.InteractImpl;
import com.evterio.jinriyangcheng.service.report.ReportImpl;
import com.evterio.jinriyangcheng.service.sensors.SensorsImpl;
import com.evterio.jinriyangcheng.service.shortvideopublish.ShortVideoPublishImpl;
import com.evterio.jinriyangcheng.service.upload.UploadImpl;
import com.evterio.jinriyangcheng.service.userdata.UserDataImpl;
import com.evterio.push.JPushManager;
import com.evterio.share.manager.ShareManager;
import com.evterio.usercenter.commentservice.CommentImpl;
import com.evterio.usercenter.dynamicservice.DynamicImpl;

import java.util.HashMap;

public class ServiceImp extends IService {

    private static final String TAG = ServiceImp.class.getSimpleName();
    public Context context;

    private ServiceImp() {
    }

    /**
     * synchronized so that two threads calling at once cannot both see instance as null and create
     * two registries.
     */
    public synchronized static IService getInstance() {
        if (instance == null) {
            instance = new ServiceImp();
        }
        return instance;
    }

    @NonNull
    @Override
    protected <T> T getServiceImpl(Class<T> service) {
        String serviceName = service.getName();
        if (!services.containsKey(serviceName)) {
            createService(serviceName);
        }
        return (T) services.get(serviceName);
    }

    @NonNull
    @Override
    protected <T> T getServiceImpl(Class<T> clazz, boolean isNew) {
        String serviceName = clazz.getName();
        if (!services.containsKey(serviceName)) {
            createService(serviceName);
        }

        // With isNew false, the cached object is returned. With true, a successful newInstance
        // result is returned without being stored, so each such call yields another object.
        if (!isNew) {
            return (T) services.get(serviceName);
        } else {
            // a fresh instance of the cached implementation's class
            try {
                // Singleton implementations such as UserDataImpl or ChatImpl have private
                // constructors, so this throws IllegalAccessException and the shared one is
                // handed out instead.
                return (T) (services.get(serviceName).getClass().newInstance());
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            }
        }
        // Reached only when newInstance threw one of the two caught exceptions; it falls back to
        // the shared cached object.
        return (T) services.get(serviceName);
    }



    /**
     * Static, so the cache outlives any one ServiceImp and is shared by every caller; its keys are
     * Class.getName() values.
     */
    private static HashMap<String, Object> services = new HashMap<>();

    /**
     * Compares the name against each supported interface in turn and puts at most one entry; an
     * unmatched name leaves the map unchanged. Some branches store a getInstance() singleton and
     * others a new object, but because the map keeps whatever is stored, each key is filled only
     * once.
     */
    private void createService(String serviceName) {

        // IShare and IThirdLogin share this branch but are stored under separate keys. Each key's
        // first miss constructs its own ShareManager, so the two interfaces get distinct objects.
        if (IShare.class.getName().equals(serviceName)
                || IThirdLogin.class.getName().equals(serviceName)) {
            services.put(serviceName, new ShareManager());


        } else if (IUserData.class.getName().equals(serviceName)) {
            services.put(serviceName, UserDataImpl.getInstance());

        } else if (IUpload.class.getName().equals(serviceName)) {
            services.put(serviceName, UploadImpl.getInstance());
        } else if (IPublish.class.getName().equals(serviceName)) {
            services.put(serviceName, PublishImpl.getInstance());

        } else if (IChat.class.getName().equals(serviceName)) {
            services.put(serviceName, ChatImpl.getInstance());
        }else if(IPush.class.getName().equals(serviceName)){
            services.put(serviceName, new JPushManager());

        }else if(IInteract.class.getName().equals(serviceName)){
            services.put(serviceName, new InteractImpl());

        }else if(ICollect.class.getName().equals(serviceName)){
            services.put(serviceName, OnairCollectManager.getInstance());

        }else if (IDynamic.class.getName().equals(serviceName)) {
            services.put(serviceName, new DynamicImpl());

        }else if (IComment.class.getName().equals(serviceName)) {
            services.put(serviceName, new CommentImpl());
        }
        else if (ISensors.class.getName().equals(serviceName)) {
            services.put(serviceName, new SensorsImpl());
        }
        else if (IShortVideoPublish.class.getName().equals(serviceName)){
            services.put(serviceName, new ShortVideoPublishImpl());
        }
        else if (ILog.class.getName().equals(serviceName)) {
            services.put(serviceName, new LogImpl());
        }
        else if (IMarket.class.getName().equals(serviceName)){
            services.put(serviceName, new MarketImpl());
        }
        else if (IChannelReport.class.getName().equals(serviceName)){
            services.put(serviceName, new ChannelReport());
        }
        else if (IReport.class.getName().equals(serviceName)){
            services.put(serviceName, new ReportImpl());
        }
    }
}
