/*
 * Turns a Retrofit response whose body is a JSON array into an AreaListBean. On success, each
 * array element is re-serialized and mapped to an AreaBean through JsonUtils, then the bean is
 * marked OK and given the list. Otherwise the error body text and HTTP code are recorded and the
 * bean is flagged unsuccessful.
 */
package com.dravator.basic.dao.utils;

import com.dravator.basic.dao.model.response.subscribe.AreaBean;
import com.dravator.basic.dao.model.response.subscribe.AreaListBean;

import json.JsonUtils;

import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 地区列表
 */
public class AreaListParser {

    public static AreaListBean parseAreaList(Response<ResponseBody> response) {
        AreaListBean data = new AreaListBean();

        try {
            if (response.isSuccessful()) {
                String result = response.body().string();
                JSONArray jsonArray = new JSONArray(result);

                List<AreaBean> areas = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    AreaBean area = JsonUtils.fromJson(jsonArray.optJSONObject(i).toString(), AreaBean.class);
                    areas.add(area);
                }
                data.statusOK();
                data.setAreas(areas);
            } else {
                data._response = response.errorBody().string();
                data._responseCode = response.code();
                data._success = false;
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }

        return data;
    }

}
