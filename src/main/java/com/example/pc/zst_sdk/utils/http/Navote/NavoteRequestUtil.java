/*
 * Sends the SDK's HTTP requests through Novate and turns each reply into NavoteCallBack calls.
 * Every public method builds a fresh Novate client with the ProfileDo server URL plus "/", a
 * User-Agent made of the http.agent system property followed by ProfileDo's agent, CsipApp's SSL
 * socket factory and a hostname verifier over hosts. Replies are read as JSON with an int "state"
 * and a URL-encoded "msg". State 1 goes to both onSucess overloads, and any other state goes
 * through CheckKickOutEvent and then onFailed. Callbacks see -1 for transport or read failures, -4
 * for unparsable bodies, and the server's own state otherwise.
 */
package com.example.pc.zst_sdk.utils.http.Navote;

import com.example.pc.zst_sdk.CsipApp;
import com.example.pc.zst_sdk.CsipSharedPreferences;
import com.example.pc.zst_sdk.ProfileDo;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.utils.Event;
import com.example.pc.zst_sdk.utils.LogUtils;
import com.example.pc.zst_sdk.utils.ToolUtils;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.tamic.novate.download.UpLoadCallback;
import com.tamic.novate.util.Utils;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class NavoteRequestUtil {
    static int[] certificates = new int[]{R.raw.tenzhao};
    /**
     * Host names passed to HTTPSUtils.getHostnameVerifier in every client built below; all six
     * request methods share this one array.
     */
    static String[] hosts = new String[]{"zst.app.example", "zst-test.app.example"};

    /**
     * Posts params to path. The sec parameter is the first extra argument when one is given, else
     * the ToolUtils.formatUrlMap result over params; any further extra arguments are ignored.
     */
    public static void RequestPost(String path, Map<String, Object> params, NavoteCallBack
            callBackInter, String... sec) {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("User-Agent", System.getProperty("http.agent") + ProfileDo.getInstance().getUserAgent());

        // 签名
        String sign = ToolUtils.formatUrlMap(params, false, false);
        Map<String, Object> secParams = new HashMap<>();
        // Example: RequestPost(p, m, cb, "k1", "k2") sends sec=k1, while RequestPost(p, m, cb)
        // sends the formatUrlMap result.
        if (sec != null && sec.length > 0) {
            secParams.put("sec", sec[0]);
        } else {
            secParams.put("sec", sign);
        }
        // A new client is built on each call, so a change to ProfileDo's server URL or user agent
        // applies from the next request on.
        Novate novate = new Novate.Builder(CsipApp.applicationContext)
                .connectTimeout(20)
                .addParameters(secParams)
                .baseUrl(ProfileDo.getInstance().getServer_URL() + "/")
                .addHeader(headerMap)
                .addCache(false)
                .addLog(ProfileDo.DEBUG)
                .addSSLSocketFactory(CsipApp.getInstance().getSSlSocketFactory())
                .addHostnameVerifier(HTTPSUtils.getHostnameVerifier(hosts))
                .build();
        novate.post(path, params, new BaseSubscriber<ResponseBody>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Code 1005 stores TEST_CLIENT = 2 in preferences and posts ToReLogin;
                // callBackInter is not invoked, so the caller gets no reply in this case.
                if (e.getCode() == 1005) {
                    CsipSharedPreferences.putInt("TEST_CLIENT", 2);
                    EventBus.getDefault().post(new Event.ToReLogin());
                    return;
                }
                // Code 1002 is dropped silently: neither a callback nor a log runs.
                if (e.getCode() == 1002) {
                    return;
                } else {
                    // Other transport errors reach the caller as -1 with the code appended; for
                    // example, message m with code 7 becomes "m(7)".
                    callBackInter.onFailed(-1, e.getMessage() + "(" + e.getCode() + ")", "");
                    LogUtils.e("tag =" + path + "|" + e.getMessage() + "(" + e.getCode() + ")");
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // Decodes the bytes with the platform default charset; bytes() may throw
                    // IOException, which is reported below as -1.
                    String str = new String(responseBody.bytes());
                    JSONObject jsonBean = new JSONObject(str);
                    // getInt and getString throw JSONException when state or msg is missing or of
                    // the wrong type, so such bodies end as -4.
                    int state = jsonBean.getInt("state");
                    // msg arrives URL-encoded; for example, "a+b%21" decodes to "a b!".
                    String message = URLDecoder.decode(jsonBean.getString("msg"), "utf-8");
                    // Only state 1 counts as success; every other value, including 10000, is
                    // passed on as a failure together with the raw body.
                    if (state == 1) {
                        // Both overloads run, string form first. A JSONException thrown by either
                        // one lands in the catch below, so the caller then also gets onFailed(-4)
                        // after a partial success.
                        callBackInter.onSucess(state, message, str);
                        callBackInter.onSucess(state, message, jsonBean);
                    } else {
                        //如果是token过期
                        CheckKickOutEvent(state, message);
                        //网络请求出错时调用
                        callBackInter.onFailed(state, message, str);
                        LogUtils.e("tag =" + path + "|" + message);
                    }
                } catch (IOException e) {
                    callBackInter.onFailed(-1, "网络请求失败！", "");
                    LogUtils.e("tag =" + path + "|" + String.valueOf(e.getCause()));
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBackInter.onFailed(-4, "数据解析失败！", "");
                    LogUtils.e("tag =" + path + "|" + String.valueOf(e.getCause()));
                }
            }
        });
    }


    /**
     * Same flow as RequestPost, except that sec is always the given key and no signature is
     * computed from params.
     */
    public static void RequestPostKey(String path, String key, Map<String, Object> params, NavoteCallBack callBackInter) {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("User-Agent", System.getProperty("http.agent") + ProfileDo.getInstance().getUserAgent());

        // 签名
        Map<String, Object> secParams = new HashMap<>();
        secParams.put("sec", key);

        Novate novate = new Novate.Builder(CsipApp.applicationContext)
                .connectTimeout(20)
                .addSSLSocketFactory(CsipApp.getInstance().getSSlSocketFactory())
                .addParameters(secParams)
                .baseUrl(ProfileDo.getInstance().getServer_URL() + "/")
                .addHeader(headerMap)
                .addCache(false)
                .addLog(ProfileDo.DEBUG)
                .addHostnameVerifier(HTTPSUtils.getHostnameVerifier(hosts))
                .build();
        novate.post(path, params, new BaseSubscriber<ResponseBody>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (e.getCode() == 1005) {
                    CsipSharedPreferences.putInt("TEST_CLIENT", 2);
                    EventBus.getDefault().post(new Event.ToReLogin());
                    return;
                }
                // Every code except 1005, including 1002, is reported here, and none is logged,
                // unlike in the other Novate error handlers.
                callBackInter.onFailed(-1, e.getMessage() + "(" + e.getCode() + ")", "");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String str = new String(responseBody.bytes());
                    JSONObject jsonBean = new JSONObject(str);
                    int state = jsonBean.getInt("state");
                    String message = URLDecoder.decode(jsonBean.getString("msg"), "utf-8");
                    if (state == 1) {
                        callBackInter.onSucess(state, message, str);
                        callBackInter.onSucess(state, message, jsonBean);
                    } else {
                        //如果是token过期
                        CheckKickOutEvent(state, message);
                        //网络请求出错时调用
                        callBackInter.onFailed(state, message, str);
                        LogUtils.e("tag =" + path + "|" + message);
                    }
                } catch (IOException e) {
                    callBackInter.onFailed(-1, "网络请求失败！", "");
                    LogUtils.e("tag =" + path + "|" + String.valueOf(e.getCause()));
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBackInter.onFailed(-4, "数据解析失败！", "");
                    LogUtils.e("tag =" + path + "|" + String.valueOf(e.getCause()));
                }
            }
        });
    }

    /**
     * GET variant with a longer connect timeout (60) and an extra "tag: zst" header; sec is always
     * the formatUrlMap result over params, with no override.
     */
    public static void RequestGET(final String path, Map<String, Object> params, final NavoteCallBack callBackInter) {
        Map<String, String> header = new HashMap<>();
        header.put("User-Agent", System.getProperty("http.agent") + ProfileDo.getInstance().getUserAgent());
        header.put("tag", "zst");
        String sign = ToolUtils.formatUrlMap(params, false, false);
        Map<String, Object> secParams = new HashMap<>();
        secParams.put("sec", sign);
        Novate novate = new Novate.Builder(CsipApp.applicationContext)
                .connectTimeout(60)
                .addParameters(secParams)
                .baseUrl(ProfileDo.getInstance().getServer_URL() + "/")
                .addHeader(header)
                .addCache(false)
                .addLog(ProfileDo.DEBUG)
                .addSSLSocketFactory(CsipApp.getInstance().getSSlSocketFactory())
                .addHostnameVerifier(HTTPSUtils.getHostnameVerifier(hosts))
                .build();
        novate.get(path, params, new BaseSubscriber<ResponseBody>() {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                if (e.getCode() == 1005) {
                    CsipSharedPreferences.putInt("TEST_CLIENT", 2);
                    EventBus.getDefault().post(new Event.ToReLogin());
                    return;
                } else if (e.getCode() == 1002) {
                    return;
                } else {
                    callBackInter.onFailed(-1, e.getMessage() + "(" + e.getCode() + ")", "");
                    LogUtils.e("tag =" + path + "|" + e.getMessage() + "(" + e.getCode() + ")");
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String str = new String(responseBody.bytes());
                    JSONObject jsonBean = new JSONObject(str);
                    int state = jsonBean.getInt("state");
                    String message = URLDecoder.decode(jsonBean.getString("msg"), "utf-8");
                    // Reply handling matches RequestPost: state 1 calls both onSucess overloads,
                    // and other states go through CheckKickOutEvent to onFailed.
                    if (state == 1) {
                        callBackInter.onSucess(state, message, str);
                        callBackInter.onSucess(state, message, jsonBean);
                    } else {
                        //如果是token过期
                        CheckKickOutEvent(state, message);
                        //网络请求出错时调用
                        callBackInter.onFailed(state, message, str);
                        LogUtils.e("tag =" + path + "|" + message);
                    }
                } catch (IOException e) {
                    callBackInter.onFailed(-1, "网络请求失败！", "");
                    LogUtils.e("tag =" + path + "|" + String.valueOf(e.getCause()));
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBackInter.onFailed(-4, "数据解析失败！", "");
                    LogUtils.e("tag =" + path + "|" + String.valueOf(e.getCause()));
                }
            }
        });

    }


    /**
     * Uploads params as form fields plus any number of files in one multipart body, with sec
     * computed over params as in RequestGET. Errors come through a plain rx Subscriber, so 1005
     * and 1002 get no special handling and every error becomes onFailed(-1) with a fixed message.
     */
    public static void RequestImageWithParam(String path, Map<String, Object> params,
                                             final NavoteCallBack callBackInter, File... files) {
        Map<String, String> header = new HashMap<>();
        header.put("User-Agent", System.getProperty("http.agent") + ProfileDo.getInstance().getUserAgent());
        Map<String, Object> secParams = new HashMap<>();
        secParams.put("sec", ToolUtils.formatUrlMap(params, false, false));
        Novate novate = new Novate.Builder(CsipApp.applicationContext)
                .connectTimeout(500)
                .baseUrl(ProfileDo.getInstance().getServer_URL() + "/")
                .addHeader(header)
                .addParameters(secParams)
                .addLog(ProfileDo.DEBUG)
                .addCache(false)
                .addSSLSocketFactory(CsipApp.getInstance().getSSlSocketFactory())
                .addHostnameVerifier(HTTPSUtils.getHostnameVerifier(hosts))
                .build();

        MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.ALTERNATIVE);
        // Each key and value goes in through toString(), so a null value throws
        // NullPointerException before any request is sent.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.addFormDataPart(entry.getKey().toString(), entry.getValue().toString());
        }
        // With no files, only the form fields are sent.
        if (files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                // Two files give parts imgUrl_1 with filename "1image.jpg" and imgUrl_2 with
                // "2image.jpg". The files' own names are not sent, and each part is typed
                // application/octet-stream.
                RequestBody fileBody = RequestBody.create(MEDIA_TYPE, files[i]);
                // 文件参数 imgUrl_ 的序号从1开始
                builder.addPart(
                        Headers.of("Content-Disposition", "form-data; name=\"imgUrl_" + (i + 1) + "\"; filename=\"" + (i + 1) + "image.jpg\""), fileBody);
            }
        }
        RequestBody requestBody = builder.build();

        // Upload progress is only logged; nothing about it reaches the caller.
        novate.upload(path, Utils.createNovateRequestBody(requestBody, new UpLoadCallback() {
            @Override
            public void onProgress(Object tag, int progress, long fileSizeDownloaded, boolean done) {
                LogUtils.d("图片上传=====" + progress);
            }
        }), new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The Throwable's message and type are discarded; the caller sees only -1 and the
                // fixed text.
                callBackInter.onFailed(-1, "网络请求失败！", "");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String str = new String(responseBody.bytes());
                    JSONObject jsonBean = new JSONObject(str);
                    int state = jsonBean.getInt("state");
                    String message = URLDecoder.decode(jsonBean.getString("msg"), "utf-8");
                    if (state == 1) {
                        callBackInter.onSucess(state, message, str);
                        callBackInter.onSucess(state, message, jsonBean);
                    } else {
                        //如果是token过期
                        CheckKickOutEvent(state, message);
                        //网络请求出错时调用
                        callBackInter.onFailed(state, message, str);
                        LogUtils.e("tag =" + path + "|" + message);
                    }
                } catch (IOException e) {
                    callBackInter.onFailed(-1, "网络请求失败！", "");
                    LogUtils.e("tag =" + path + "|" + String.valueOf(e.getCause()));
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBackInter.onFailed(-4, "数据解析失败！", "");
                    LogUtils.e("tag =" + path + "|" + String.valueOf(e.getCause()));
                }
            }
        });

    }

    /**
     * Uploads one file as the userIco part, always named "image.jpg", together with token and
     * appId from ProfileDo. No sec parameter is added and no caller params are taken, and every
     * error becomes onFailed(-1) with a fixed message.
     */
    public static void RequestImage(String path, File file, final NavoteCallBack callBackInter) {
        Map<String, String> header = new HashMap<>();
        header.put("User-Agent", System.getProperty("http.agent") + ProfileDo.getInstance().getUserAgent());

        Novate novate = new Novate.Builder(CsipApp.applicationContext)
                .connectTimeout(500)
                .baseUrl(ProfileDo.getInstance().getServer_URL() + "/")
                .addHeader(header)
                .addLog(ProfileDo.DEBUG)
                .addCache(false)
                .addSSLSocketFactory(CsipApp.getInstance().getSSlSocketFactory())
                .addHostnameVerifier(HTTPSUtils.getHostnameVerifier(hosts))
                .build();

        RequestBody requestBody = new FormBody.Builder()
                .add("token", ProfileDo.getInstance().getToken())
                .build();
        MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream");
        RequestBody fileBody = RequestBody.create(MEDIA_TYPE, file);
        // The token here comes from ProfileDo, whereas TeleconferenceHttp reads it from
        // CsipSharedPreferences.
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.ALTERNATIVE)
                .addPart(Headers.of("Content-Disposition", "form-data; name=\"userIco\"; filename=\"" + "image.jpg" + "\""), fileBody)
                .addFormDataPart("token", ProfileDo.getInstance().getToken())
                .addFormDataPart("appId", ProfileDo.getInstance().AppId)
                .build();
        // Reply parsing below is the same as in RequestPost, including the -4 path for bad JSON.
        novate.uploadFlie(path, Utils.createNovateRequestBody(multipartBody, new UpLoadCallback() {
            @Override
            public void onProgress(Object tag, int progress, long fileSizeDownloaded, boolean done) {
                LogUtils.d("图片上传=====" + progress);
            }
        }), new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                callBackInter.onFailed(-1, "网络请求失败！", "");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String str = new String(responseBody.bytes());
                    JSONObject jsonBean = new JSONObject(str);
                    int state = jsonBean.getInt("state");
                    String message = URLDecoder.decode(jsonBean.getString("msg"), "utf-8");
                    if (state == 1) {
                        callBackInter.onSucess(state, message, str);
                        callBackInter.onSucess(state, message, jsonBean);
                    } else {
                        //如果是token过期
                        CheckKickOutEvent(state, message);
                        //网络请求出错时调用
                        callBackInter.onFailed(state, message, str);
                        LogUtils.e("tag =" + path + "|" + message);
                    }
                } catch (IOException e) {
                    callBackInter.onFailed(-1, "网络请求失败！", "");
                    LogUtils.e("tag =" + path + "|" + String.valueOf(e.getCause()));
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBackInter.onFailed(-4, "数据解析失败！", "");
                    LogUtils.e("tag =" + path + "|" + String.valueOf(e.getCause()));
                }
            }
        });

    }

    /**
     * 使用form表单提交数据
     *
     * @param path      接口路径
     * @param params        参数
     * @param callBackInter NavoteCallBack回调
     */
    public static void RequestFormList(String path, Map<String, Object> params, final NavoteCallBack
            callBackInter) {
        Map<String, String> header = new HashMap<>();
        header.put("User-Agent", System.getProperty("http.agent") + ProfileDo.getInstance().getUserAgent());
        // No sec parameter is added here, unlike in the signed methods above.
        Novate novate = new Novate.Builder(CsipApp.applicationContext)
                .connectTimeout(20)
                .baseUrl(ProfileDo.getInstance().getServer_URL() + "/")
                .addHeader(header)
                .addLog(ProfileDo.DEBUG)
                .addCache(false)
                .addSSLSocketFactory(CsipApp.getInstance().getSSlSocketFactory())
                .addHostnameVerifier(HTTPSUtils.getHostnameVerifier(hosts))
                .build();
        // Sent as a form. The plain Subscriber turns every error, 1005 included, into onFailed(-1,
        // e.getMessage()), and that message can be null.
        novate.form(path, params, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                callBackInter.onFailed(-1, e.getMessage(), "");
                LogUtils.e("tag =" + path + "|" + e.getMessage());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String str = new String(responseBody.bytes());
                    JSONObject jsonBean = new JSONObject(str);
                    int state = jsonBean.getInt("state");
                    String message = URLDecoder.decode(jsonBean.getString("msg"), "utf-8");
                    if (state == 1) {
                        callBackInter.onSucess(state, message, str);
                        callBackInter.onSucess(state, message, jsonBean);
                    } else {
                        //如果是token过期
                        CheckKickOutEvent(state, message);
                        //网络请求出错时调用
                        callBackInter.onFailed(state, message, str);
                        LogUtils.e("tag =" + path + "|" + message);
                    }
                } catch (IOException e) {
                    callBackInter.onFailed(-1, "网络请求失败！", "");
                    LogUtils.e("tag =" + path + "|" + String.valueOf(e.getCause()));
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBackInter.onFailed(-4, "数据解析失败！", "");
                    LogUtils.e("tag =" + path + "|" + String.valueOf(e.getCause()));
                }
            }
        });

    }

    /**
     * Posts tokenAbateEvent with the decoded server message when state is 10000. Every reply path
     * calls this just before onFailed, so EventBus subscribers hear of it first and the caller
     * still gets its failure.
     */
    private static void CheckKickOutEvent(int state, String message) {
        if (state == 10000) {
            EventBus.getDefault().post(new Event.tokenAbateEvent(message));
        }
    }
}
