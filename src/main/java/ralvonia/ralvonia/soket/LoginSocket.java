/*
 * Opens a one-shot WebSocket to Constants.SOCKET, sends one JSON message, then closes it. main
 * only starts the connection; the send happens later on OkHttp's callback thread once the socket
 * opens.
 */
package ralvonia.ralvonia.soket;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import ralvonia.ralvonia.Utils.Constants;

/**
 * 登录后通过 socket 通知服务器（用户id、设备id、类型、时间）
 */
public class LoginSocket {

    public void main(final String deviceId, final String type, final String lastSystemTime) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(Constants.SOCKET).build();
        client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                try {
                    JSONObject object = new JSONObject();
                    // Constants.ID is read when the socket opens, not when main is called.
                    object.put("userId", Constants.ID);
                    object.put("deviceId", deviceId);
                    object.put("type", type);
                    object.put("time", lastSystemTime);
                    webSocket.send(object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Closes with the normal-closure code straight after sending; OkHttp sends queued
                // messages before the close frame. It also closes when building the JSON threw, so
                // in that case nothing is sent.
                webSocket.close(1000, "login");
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                // Failures are only logged, and nothing retries.
                Log.e("TAG", "socket连接失败==" + t);
            }
        });
    }
}
