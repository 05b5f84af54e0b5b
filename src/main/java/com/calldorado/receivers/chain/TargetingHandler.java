/*
 * Stores ad-targeting data sent by intent. Type 0 carries a JSON object whose age and gender
 * become TargetingData. Type 1 carries a JSON array of phone numbers, which is stored as the raw
 * string. Other actions go to nextLink.
 */
package com.calldorado.receivers.chain;

import android.content.Context;
import android.content.Intent;

import common.Log2;

import com.calldorado.CalldoradoApplication;
import com.calldorado.ad.data_models.TargetingData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TargetingHandler extends ReceiverChainLink
{

    private static final String TAG = "";

    public TargetingHandler(Context context) {
        super(context);
    }

    @Override
    public final void handleIntent(Intent intent) {
        if(intent.getAction().equals("com.calldorado.android.intent.TARGETING"))
        {
            Log2.debug(TAG, " processing intent ...");
            this.intent = intent;
            // A missing targeting_type counts as 0, and other types match no case and do nothing.
            // Both cases return, so a matched intent is never passed down the chain.
            switch(intent.getIntExtra("targeting_type", 0))
            {
                case 0:
                    if(intent.getStringExtra("targeting_info") != null)
                    {
                        try
                        {
                            JSONObject targetingJsonObj = new JSONObject(intent.getStringExtra("targeting_info"));
                            // getString throws JSONException when age or gender is missing, so a
                            // partial object stores nothing.
                            String age = targetingJsonObj.getString("age");
                            String gender = targetingJsonObj.getString("gender");
                            TargetingData targetingData = new TargetingData(age, gender);
                            CalldoradoApplication.getInstance(context).getTargeting().setTargetingData(targetingData);
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    return;

                case 1:
                if(intent.getStringExtra("targeting_phone_numbers") != null)
                {
                    try
                    {
                        String jsonArrayStr = intent.getStringExtra("targeting_phone_numbers");
                        // Building the JSONArray for the log also checks the text: an invalid
                        // array throws before setPhoneNumbers, so nothing is stored.
                        Log2.debug(TAG, "Phone numbers now in calldorado " + new JSONArray(jsonArrayStr));
                        CalldoradoApplication.getInstance(context).getTargeting().setPhoneNumbers(jsonArrayStr);
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
                return;
            }
        } else if(nextLink != null)
        {
            nextLink.handleIntent(intent);
        }
    }
}
