/*
 * Holds the list of approval type strings for a user, filled from the "user_group" member of a
 * JSON object when that member is a non-empty JSON array. The no-argument constructor leaves the
 * list null until setApprove is called.
 */
package com.quareto.sociax.modle;

import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserApprove extends SociaxItem {


    /**
     * 认证的类型集合
     */
    private List<String> approves;

    @Override
    public boolean checkValid() {
        return false;
    }

    @Override
    public String getUserface() {
        return null;
    }

    public UserApprove() {

    }


    public UserApprove(JSONObject object) {
        // The list is created before parsing so that it is empty rather than null when the key is
        // missing, the value is "[]" or not an array, or parsing throws partway.
        approves = new ArrayList<String>();
        try {
            if (object.has("user_group")) {
                if (object.getString("user_group").equals("[]")) {

                } else {
                    if (object.get("user_group") instanceof JSONArray) {
                        JSONArray json = object.getJSONArray("user_group");
                        for (int i = 0; i < json.length(); i++) {
                            approves.add(json.getString(i));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public List<String> getApprove() {
        return approves;
    }

    public void setApprove(List<String> approves) {
        this.approves = approves;
    }
}
