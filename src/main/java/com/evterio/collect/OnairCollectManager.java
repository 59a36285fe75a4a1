package com.evterio.collect;

import android.content.Context;

import com.evterio.base.service.IService;
import com.evterio.base.service.collect.CollectInfo;
import com.evterio.base.service.collect.ICollect;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.utils.RelativeDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapts ICollect calls to OnairCollect. There is one process-wide instance.
 */
public class OnairCollectManager implements ICollect{

    private  OnairCollect onairCollect;

    private OnairCollectManager (){
        onairCollect = new OnairCollect();
    }

    public static OnairCollectManager  getInstance(){
        return OnairCollectManagerHolder.INSTANCE;
    }


    @Override
    public void init(Context context, String appCode, String companyId) {
       // User name, head image and id are read once at init. Later changes reach only the events,
       // not the init report.
       onairCollect.init(context, appCode, companyId, IService.getService(IUserData.class).getNickName(), IService.getService(IUserData.class).getUserHead(), IService.getService(IUserData.class).getUserId());
    }

    @Override
    public void publishEvent(CollectInfo info) {
        // A null result from builderParams makes getBaseMessage skip the send.
        JSONObject object = builderParams(info);
        onairCollect.getBaseMessage(object);
    }

    /**
     * Builds the eventInfo object. Extra fields depend on eventType, and other types get only the
     * common fields.
     */
    private JSONObject builderParams(CollectInfo collectInfo) {
        JSONObject jsonObject1 = null;
        try {
            jsonObject1 = new JSONObject();
            jsonObject1.put("eventType", collectInfo.eventType);
            // Event time uses RelativeDateFormat here, not getCurrTime.
            jsonObject1.put("eventTime", RelativeDateFormat.formatAll(System.currentTimeMillis()));
            // userName carries the phone number, not the nick name.
            jsonObject1.put("userName", IService.getService(IUserData.class).getPhoneNum());
            jsonObject1.put("other", collectInfo.other);
            jsonObject1.put("userId", IService.getService(IUserData.class).getUserId());
            if("register".equals(collectInfo.eventType)||"login".equals(collectInfo.eventType)){
                jsonObject1.put("sex", IService.getService(IUserData.class).getSexy());
                jsonObject1.put("phoneNumber", IService.getService(IUserData.class).getPhoneNum());
                jsonObject1.put("thumbnail", IService.getService(IUserData.class).getUserHead());
                // Third-party logins report the platform's name, id and source instead of the
                // local nick name.
                if(collectInfo.isThirdPlatform){
                    jsonObject1.put("nickName", collectInfo.name);
                    jsonObject1.put("id", collectInfo.id);
                    jsonObject1.put("source", collectInfo.source);
                }else{
                    jsonObject1.put("nickName", IService.getService(IUserData.class).getNickName());
                }
            }else if("read".equals(collectInfo.eventType)||"collect".equals(collectInfo.eventType)||"share".equals(collectInfo.eventType)){
                jsonObject1.put("domain", collectInfo.domain);
                jsonObject1.put("url", collectInfo.url);
                // srclink always repeats url.
                jsonObject1.put("srclink", collectInfo.url);
                jsonObject1.put("docid", collectInfo.docid);
                jsonObject1.put("title", collectInfo.title);
                jsonObject1.put("content", collectInfo.content);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Any put failure discards the whole event.
            return null;
        }

        return jsonObject1;
    }

    /**
     * The holder class delays creating the instance until the first getInstance call. JVM class
     * initialisation makes that creation thread-safe.
     */
    private static class OnairCollectManagerHolder{

     public static  final OnairCollectManager INSTANCE =  new OnairCollectManager();
    }
}
