/*
 * Adapts the ICollect service to OnairCollect through a single shared instance. init forwards the
 * app settings together with the current user's nickname, avatar and id from the IUserData
 * service. publishEvent turns a CollectInfo into an eventInfo JSON object and hands it to
 * OnairCollect for sending. Which extra fields the event carries depends on its event type.
 */
package com.evterio.collect;

import android.content.Context;

import com.evterio.base.service.IService;
import com.evterio.base.service.collect.CollectInfo;
import com.evterio.base.service.collect.ICollect;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.utils.RelativeDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class OnairCollectManager implements ICollect{

    /**
     * Created once in the private constructor, so every call goes through the same OnairCollect
     * and shares its state.
     */
    private  OnairCollect onairCollect;

    private OnairCollectManager (){
        onairCollect = new OnairCollect();
    }

    /**
     * Holder idiom: the instance is built when OnairCollectManagerHolder is first loaded, which
     * the JVM does once and thread-safely.
     */
    public static OnairCollectManager  getInstance(){
        return OnairCollectManagerHolder.INSTANCE;
    }


    @Override
    public void init(Context context, String appCode, String companyId) {
       onairCollect.init(context, appCode, companyId, IService.getService(IUserData.class).getNickName(), IService.getService(IUserData.class).getUserHead(), IService.getService(IUserData.class).getUserId());
    }

    @Override
    public void publishEvent(CollectInfo info) {
        // Sending depends on init having run first, since OnairCollect takes its app code, company
        // id and preferences from it.
        JSONObject object = builderParams(info);
        onairCollect.getBaseMessage(object);
    }

    /**
     * Every event gets the type, the time, userName (filled with the phone number), other and
     * userId.
     */
    private JSONObject builderParams(CollectInfo collectInfo) {
        JSONObject eventInfo = null;
        try {
            eventInfo = new JSONObject();
            eventInfo.put("eventType", collectInfo.eventType);
            eventInfo.put("eventTime", RelativeDateFormat.formatAll(System.currentTimeMillis()));
            eventInfo.put("userName", IService.getService(IUserData.class).getPhoneNum());
            eventInfo.put("other", collectInfo.other);
            eventInfo.put("userId", IService.getService(IUserData.class).getUserId());
            // register and login events add the profile; third-party logins take the nickname, id
            // and source from the CollectInfo instead of the stored nickname.
            if("register".equals(collectInfo.eventType)||"login".equals(collectInfo.eventType)){
                eventInfo.put("sex", IService.getService(IUserData.class).getSexy());
                eventInfo.put("phoneNumber", IService.getService(IUserData.class).getPhoneNum());
                eventInfo.put("thumbnail", IService.getService(IUserData.class).getUserHead());
                if(collectInfo.isThirdPlatform){
                    eventInfo.put("nickName", collectInfo.name);
                    eventInfo.put("id", collectInfo.id);
                    eventInfo.put("source", collectInfo.source);
                }else{
                    eventInfo.put("nickName", IService.getService(IUserData.class).getNickName());
                }
            }else if("read".equals(collectInfo.eventType)||"collect".equals(collectInfo.eventType)||"share".equals(collectInfo.eventType)){
                eventInfo.put("domain", collectInfo.domain);
                eventInfo.put("url", collectInfo.url);
                eventInfo.put("srclink", collectInfo.url);
                eventInfo.put("docid", collectInfo.docid);
                eventInfo.put("title", collectInfo.title);
                eventInfo.put("content", collectInfo.content);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Returning null makes getBaseMessage drop the event instead of sending a partial one.
            return null;
        }

        return eventInfo;
    }

    private static class OnairCollectManagerHolder{

     public static  final OnairCollectManager INSTANCE =  new OnairCollectManager();
    }
}
