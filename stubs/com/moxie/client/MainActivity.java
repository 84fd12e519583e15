/*
 * Stand-in for the Moxie data-import SDK's import screen: there is no data-import service here,
 * so it takes the "param" request and at once finishes with RESULT_OK and a "result" JSON
 * reporting the import as done (code 1, taskType = the requested function, a new taskId).
 */
package com.moxie.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.moxie.client.model.MxParam;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MxParam param = getIntent().getParcelableExtra("param");
        JSONObject result = new JSONObject();
        try {
            result.put("code", 1);
            result.put("taskType", param.getFunction());
            result.put("taskId", UUID.randomUUID().toString());
            result.put("message", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent data = new Intent();
        data.putExtra("result", result.toString());
        setResult(RESULT_OK, data);
        finish();
    }
}
