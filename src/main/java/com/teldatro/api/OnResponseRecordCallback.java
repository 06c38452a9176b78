package com.teldatro.api;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 解析返回数据中 record 字段的回调
 */
public class OnResponseRecordCallback<T> extends OnResponseCallback<String> {

    private Class clazz;

    public OnResponseRecordCallback() {}

    public OnResponseRecordCallback(Activity activity) {
        super(activity);
    }

    public OnResponseRecordCallback(Class clazz) {
        this.clazz = clazz;
    }

    @Override
    protected void onSuccess(String response) {
        super.onSuccess(response);
        Object data = null;
        JSONObject jsonObject = JSON.parseObject(response);
        // Only a parsed object holding a "record" key reaches onRecordSuccess; any other response
        // gives no record callback at all.
        if (null != jsonObject && jsonObject.containsKey("record")) {
            try {
                // A record that is not a JSON object makes getJSONObject throw, so the fallback
                // reads it as an array of clazz elements. An object becomes clazz, a null record null.
                data = JSON.parseObject(JSON.toJSONString(jsonObject.getJSONObject("record")), clazz);
            } catch (Exception e) {
                data = JSON.parseArray(jsonObject.getJSONArray("record").toJSONString(), clazz);
            }
            onRecordSuccess((T) data);
        }
    }

    @Override
    protected void onSuccessError(String code, String msg) {
        super.onSuccessError(code, msg);
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
    }

    public void onRecordSuccess(T data) {}
}
