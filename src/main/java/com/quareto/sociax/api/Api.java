/*
 * Sends all its server calls through the static request method; the nested classes group the calls
 * by server module, and each method only picks an action name and a list of name and value pairs.
 * request builds the URL from host, module, action and the logged-in user's tokens, chooses a
 * urlencoded or multipart body by scanning the values for files and bitmaps, and returns the text
 * of a 200 response. The helpers array, list, items and count turn response text into JSON arrays
 * or model lists and check page sizes. The context and host override are static state shared by
 * every call.
 */
package com.quareto.sociax.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.quareto.sociax.live.model.MiaoshaSubDto;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.cache.CacheManager;
import com.quareto.sociax.t4.exception.VerifyErrorException;
import com.quareto.sociax.t4.gson.OrderData;
import com.quareto.sociax.t4.gson.Portfolio;
import com.quareto.sociax.t4.model.ModelAds;
import com.quareto.sociax.t4.model.ModelAreaInfo;
import com.quareto.sociax.t4.model.ModelFeedBack;
import com.quareto.sociax.t4.model.ModelMyGifts;
import com.quareto.sociax.t4.model.ModelPost;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.t4.model.ModelWeiba;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.quareto.sociax.thinksnsbase.bean.SociaxItem;
import com.quareto.sociax.thinksnsbase.exception.ApiException;
import com.quareto.sociax.thinksnsbase.exception.DataInvalidException;
import com.quareto.sociax.thinksnsbase.exception.ExceptionIllegalParameter;
import com.quareto.sociax.thinksnsbase.exception.ListAreEmptyException;
import com.quareto.sociax.thinksnsbase.network.ApiHttpClient;
import com.quareto.sociax.thinksnsbase.utils.FormFile;
import com.quareto.sociax.verify.model.AgentPostJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.zhenji.R;

/**
 * 服务器接口。每个请求是 <站点>/api.php?mod=<模块>&act=<动作> 加上参数和当前用户的
 * oauth_token、oauth_token_secret；站点是 site_url 数组的第一项（setHost 可以改，
 * 测试和启动器用它指向本机的替身服务器）。方法返回服务器的应答文本，请求失败抛 ApiException。
 */
public class Api {
    /**
     * Set by init; getHost reads site_url through it and Shop.getArea caches with it, so a request
     * made before init with no host override fails with a NullPointerException that request does
     * not catch.
     */
    public static Context mContext;
    /**
     * When null, every request re-reads the first site_url entry from resources; a non-null value
     * replaces it for all later requests from every class here.
     */
    private static String host;

    /**
     * The context stays in a static field for the life of the process, so an application context
     * avoids keeping an activity alive.
     */
    public static void init(Context context) {
        mContext = context;
    }

    /** 改用另一个服务器地址；null 回到 site_url */
    public static void setHost(String url) {
        host = url;
    }

    public static String getHost() {
        // Only index 0 of site_url is used; further entries in the array have no effect on where
        // requests go.
        return host != null ? host : mContext.getResources().getStringArray(R.array.site_url)[0];
    }

    /**
     * 发送一个请求：params 依次是参数名和值。值为 null 的参数不发送；FormFile、FormFile[]、File、
     * Bitmap 作为文件上传（multipart），字符串和数字原样发送，其他对象发送它的 JSON。
     */
    public static String request(String mod, String act, Object... params) throws ApiException {
        // Declared before the try so the finally block can close whatever was opened when a later
        // step throws.
        HttpURLConnection conn = null;
        DataOutputStream out = null;
        InputStream in = null;
        try {
            // mod and act are appended without URL encoding, so they must already be safe in a
            // query string; mod User with act show gives <host>/api.php?mod=User&act=show.
            String url = getHost() + "/api.php?mod=" + mod + "&act=" + act;
            ModelUser my = Quareto.getMy();
            // Tokens go in only when a user is logged in and has a token, so calls made before
            // login, such as Oauth.authorize, are sent without them.
            if (my != null && my.getToken() != null) {
                // Both tokens travel in the query string rather than the body, so they are
                // URL-encoded as UTF-8 here.
                url += "&oauth_token=" + URLEncoder.encode(my.getToken(), "UTF-8")
                        + "&oauth_token_secret=" + URLEncoder.encode(my.getSecretToken(), "UTF-8");
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connect limit 15 s, read limit 30 s; a timeout surfaces as an IOException and is
            // rethrown below as ApiException.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Every request writes a body, and HttpURLConnection sends a request that has output
            // as a POST.
            conn.setDoOutput(true);
            boolean multipart = false;
            // Values sit at the odd indexes, so the scan starts at 1 and steps by two; one
            // file-like value among them switches the whole body to multipart, e.g.
            // ("name","a","pic",bitmap) becomes two form-data parts. A null value never counts,
            // since instanceof is false for null.
            for (int i = 1; i < params.length; i += 2) {
                Object v = params[i];
                if (v instanceof FormFile || v instanceof FormFile[] || v instanceof File || v instanceof Bitmap) {
                    multipart = true;
                }
            }
            // The boundary must not occur inside the body; the current time in milliseconds gives
            // each request a fresh one.
            String boundary = "----SociaxFormBoundary" + System.currentTimeMillis();
            // Only the urlencoded type names a charset; multipart parts are written as UTF-8 bytes
            // with no charset declared.
            conn.setRequestProperty("Content-Type", multipart ? "multipart/form-data; boundary=" + boundary
                    : "application/x-www-form-urlencoded; charset=UTF-8");
            // Getting the output stream connects and commits the headers, so every setting on conn
            // has to come before this line.
            out = new DataOutputStream(conn.getOutputStream());
            // The i + 1 < length test drops a trailing name that has no value, e.g. ("a",1,"b")
            // sends only a=1.
            for (int i = 0; i + 1 < params.length; i += 2) {
                // Names must be Strings; anything else at an even index throws ClassCastException,
                // which the IOException catch does not turn into ApiException.
                String name = (String) params[i];
                Object v = params[i + 1];
                // A null value is skipped together with its name, so optional fields can be passed
                // as null and are simply absent from the request.
                if (v == null) {
                    continue;
                }
                if (!multipart) {
                    // The ampersand goes before every pair except the one at index 0, and both
                    // name and text(v) are URL-encoded, e.g. ("page",2,"word","a b") gives
                    // page=2&word=a+b.
                    out.write(((i > 0 ? "&" : "") + URLEncoder.encode(name, "UTF-8") + "=" + URLEncoder.encode(text(v), "UTF-8")).getBytes("UTF-8"));
                } else if (v instanceof FormFile[]) {
                    // Each FormFile in the array becomes its own part under that file's parameter
                    // name; the name paired with the array in params is not written at all.
                    for (FormFile f : (FormFile[]) v) {
                        filePart(out, boundary, f);
                    }
                } else if (v instanceof FormFile) {
                    // A single FormFile is also written under its own parameter name, not under
                    // the name it is paired with.
                    filePart(out, boundary, (FormFile) v);
                } else if (v instanceof File) {
                    // A File is opened and wrapped as a FormFile named after the file, under the
                    // params name, with a generic binary type; finally closes the stream even when
                    // writing fails.
                    FileInputStream fin = new FileInputStream((File) v);
                    try {
                        filePart(out, boundary, new FormFile(fin, ((File) v).getName(), name, "application/octet-stream"));
                    } finally {
                        closeQuietly(fin);
                    }
                } else if (v instanceof Bitmap) {
                    // A Bitmap is compressed in memory to JPEG at quality 90 and sent as name.jpg,
                    // e.g. a bitmap under pic becomes file pic.jpg of type image/jpeg.
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    ((Bitmap) v).compress(Bitmap.CompressFormat.JPEG, 90, b);
                    filePart(out, boundary, new FormFile(b.toByteArray(), name + ".jpg", name, "image/jpeg"));
                } else {
                    // Plain values in a multipart body get a part with only a name header; text(v)
                    // is the content and a CRLF ends the part.
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n").getBytes("UTF-8"));
                    out.write(text(v).getBytes("UTF-8"));
                    out.write("\r\n".getBytes("UTF-8"));
                }
            }
            if (multipart) {
                // The boundary followed by two dashes closes the multipart body; without it the
                // server could not tell where the last part ends.
                out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            }
            // Closing the stream completes the body before getResponseCode asks for the reply.
            out.close();
            // From status 400 up the body is only available from the error stream, which may be
            // null, while getInputStream would throw instead.
            int code = conn.getResponseCode();
            in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            // The reply is buffered whole in memory in 4 KB reads; a null stream leaves an empty
            // body.
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; in != null && (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            conn.disconnect();
            // Any status except 200, including 201 or 204, counts as failure, and the response
            // text becomes the exception message.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new ApiException(body.toString("UTF-8"));
            }
            // Decoded as UTF-8 whatever charset the server states in its headers.
            return body.toString("UTF-8");
        } catch (IOException e) {
            // Network errors, timeouts and URLEncoder's UnsupportedEncodingException all arrive as
            // IOException and keep only their message. The ApiException thrown for a non-200
            // status is not an IOException, so it passes through unchanged.
            throw new ApiException(e.getMessage());
        } finally {
            // Runs on every path, including the throw for a non-200 status, so streams and
            // connection are released there as well.
            closeQuietly(out);
            closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Used for cleanup only, where a failure to close must not replace the result or exception
     * already leaving the method.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * String, Number and Boolean are sent as String.valueOf, e.g. 3 as 3 and 1.5f as 1.5; any
     * other object, such as a List or Map, is serialized with Gson, e.g. a list of a and b as
     * ["a","b"].
     */
    private static String text(Object v) {
        return v instanceof String || v instanceof Number || v instanceof Boolean ? String.valueOf(v) : new Gson().toJson(v);
    }

    /**
     * Writes one multipart part: a header block with the field name, file name and content type
     * taken from the FormFile, then the bytes, then CRLF.
     */
    private static void filePart(DataOutputStream out, String boundary, FormFile f) throws IOException {
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.getParameterName()
                + "\"; filename=\"" + f.getFilname() + "\"\r\nContent-Type: " + f.getContentType() + "\r\n\r\n").getBytes("UTF-8"));
        // The byte array takes priority, so a FormFile holding both data and a stream is sent from
        // memory and its stream is neither read nor closed here.
        if (f.getData() != null) {
            out.write(f.getData());
        } else {
            try {
                byte[] buf = new byte[4096];
                for (int n; (n = f.getInStream().read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } finally {
                // Closed in finally, so the FormFile's stream is spent after one request even when
                // a write fails, and the same FormFile cannot be streamed twice.
                f.getInStream().close();
            }
        }
        out.write("\r\n".getBytes("UTF-8"));
    }

    /** 应答里的列表：应答本身是数组，或者是对象里的 data（data 是单个对象时当作一项） */
    static JSONArray array(String result) throws JSONException {
        // A body that is an array once trimmed is parsed directly; any other body must be a JSON
        // object, or JSONException is thrown.
        if (result.trim().startsWith("[")) {
            return new JSONArray(result);
        }
        JSONObject object = new JSONObject(result);
        Object data = object.opt("data");
        if (data instanceof JSONArray) {
            return (JSONArray) data;
        }
        // Fallback cases: {"status":0}, or an object whose data is a string, becomes a one-item
        // array holding the whole object, so an object body never yields an empty array;
        // {"data":{"id":5}} gives [{"id":5}].
        return new JSONArray().put(data instanceof JSONObject ? data : object);
    }

    /**
     * Same as array, but malformed text is reported as DataInvalidException, the type the
     * list-parsing methods declare.
     */
    static JSONArray list(String result) throws DataInvalidException {
        try {
            return array(result);
        } catch (JSONException e) {
            throw new DataInvalidException(e.getMessage());
        }
    }

    /** 应答里的列表，每项用 Gson 转成 type */
    static ListData<SociaxItem> items(String result, Class<? extends SociaxItem> type) throws DataInvalidException {
        // A failure on any element discards what was parsed so far; both malformed JSON and Gson
        // mapping errors become DataInvalidException.
        ListData<SociaxItem> list = new ListData<SociaxItem>();
        JSONArray array = list(result);
        try {
            for (int i = 0; i < array.length(); i++) {
                // Each element is turned back into JSON text with toString before Gson reads it,
                // and a new Gson is built for each element.
                list.add(new Gson().fromJson(array.get(i).toString(), type));
            }
        } catch (JSONException | JsonParseException e) {
            throw new DataInvalidException(e.getMessage());
        }
        return list;
    }

    /** 每页条数必须大于 0 */
    static int count(int count) throws ExceptionIllegalParameter {
        // For example count 0 throws with message count=0, while 20 comes back unchanged, so the
        // call can sit inline in a parameter list and stop the request before anything is sent.
        if (count <= 0) {
            throw new ExceptionIllegalParameter("count=" + count);
        }
        return count;
    }

    /**
     * Each method sends one action of the module named by MOD_NAME and returns the raw response
     * text. MOD_NAME and the upper-case action constants are not declared in this class, so they
     * resolve from ApiAuction; instances hold no state of their own.
     */
    public static class Auction implements ApiAuction {
        public String getWaresForEdit(String act, int wareId) throws ApiException {
            // The caller supplies the action, so this one method serves any action whose only
            // field is wareId.
            return request(MOD_NAME, act, "wareId", wareId);
        }

        public String roomForcast(int daysKey, int hoursKey, int durationkind, int kind, String title, String cover, int province, int city, int area, int mai) throws ApiException {
            // All ten ints always reach the server because they box to non-null Integers; only
            // title and cover can be left out, by passing null.
            return request(MOD_NAME, "roomForcast", "daysKey", daysKey, "hoursKey", hoursKey, "durationkind", durationkind, "kind", kind, "title", title, "cover", cover, "province", province, "city", city, "area", area, "mai", mai);
        }

        public String addExhibitionOne(String title, int key, int timeKey, int attid, String des) throws ApiException {
            // key, timeKey and attid are always sent as decimal text; a null title or des is
            // dropped from the body.
            return request(MOD_NAME, "addExhibitionOne", "title", title, "key", key, "timeKey", timeKey, "attid", attid, "des", des);
        }

        public String addFavor(int id) throws ApiException {
            // addFavor and removeFavor send the same single id field to two different actions.
            return request(MOD_NAME, "addFavor", "id", id);
        }

        public String addItem(String title, String author, String desciption, int attid, String height, String width, int id) throws ApiException {
            // height and width are passed on as the caller's strings with no numeric check; attid
            // and id are ints and always present.
            return request(MOD_NAME, "addItem", "title", title, "author", author, "desciption", desciption, "attid", attid, "height", height, "width", width, "id", id);
        }

        public String addResale(String orderId, String jiage, String category_id) throws ApiException {
            // A null price or category drops that field instead of sending an empty value.
            return request(MOD_NAME, "addResale", "orderId", orderId, "jiage", jiage, "category_id", category_id);
        }

        public String addSolo(int daysKey, int hoursKey, int durationKey, int cover) throws ApiException {
            // All four fields are ints and always sent; cover is a number here, whereas
            // roomForcast sends cover as text.
            return request(MOD_NAME, "addSolo", "daysKey", daysKey, "hoursKey", hoursKey, "durationKey", durationKey, "cover", cover);
        }

        public String canIContrib(int auctionId, int touristId) throws ApiException {
            return request(MOD_NAME, "canIContrib", "auctionId", auctionId, "touristId", touristId);
        }

        public String canSendMessage(int uid, int type) throws ApiException {
            // Both are ints, so the server always receives uid and type, even when they are 0.
            return request(MOD_NAME, "canSendMessage", "uid", uid, "type", type);
        }

        public String changeOrderInfo(String address_id, String remark, String code, String order_sn) throws ApiException {
            // Any of the four strings may be null and is then left out of the body, while the
            // others are still sent.
            return request(MOD_NAME, "changeOrderInfo", "address_id", address_id, "remark", remark, "code", code, "order_sn", order_sn);
        }

        @Override
        public String changeSaleStatus(int id, int status) throws ApiException {
            // Shop.changeSaleStatus has the same shape but sends goods_id to its own action; this
            // one sends id.
            return request(MOD_NAME, GET_APP_CHANGE_SALE_STATUS, "id", id, "status", status);
        }

        public String checkAddVote() throws ApiException {
            // Sends no fields, so the body is empty and only the tokens in the URL identify the
            // user.
            return request(MOD_NAME, "checkAddVote");
        }

        public String checkOfficalCategory(int cid) throws ApiException {
            return request(MOD_NAME, "checkOfficalCategory", "cid", cid);
        }

        public String checkResale(String id) throws ApiException {
            return request(MOD_NAME, "checkResale", "id", id);
        }

        public String checkSoloAdd() throws ApiException {
            return request(MOD_NAME, "checkSoloAdd");
        }

        public String confirmGiftOrder(int rid, int gid, String address_id, String remark) throws ApiException {
            // rid and gid are ints and always sent; a null address_id or remark is omitted.
            return request(MOD_NAME, "confirmGiftOrder", "rid", rid, "gid", gid, "address_id", address_id, "remark", remark);
        }

        public String contribToOther(int auctionId, int category_id, int tid) throws ApiException {
            return request(MOD_NAME, "contribToOther", "auctionId", auctionId, "category_id", category_id, "tid", tid);
        }

        public String contribToOtherSolo(int auctionId, int category_ids, int type) throws ApiException {
            // Differs from contribToOther in the field names: category_ids and type instead of
            // category_id and tid.
            return request(MOD_NAME, "contribToOtherSolo", "auctionId", auctionId, "category_ids", category_ids, "type", type);
        }

        public String deleteAuction(int auction_id, String act) throws ApiException {
            // The caller picks the action, and it is the last argument here but the first in
            // deletePaiting; both send a single id field.
            return request(MOD_NAME, act, "auction_id", auction_id);
        }

        public String deletePaiting(String act, int wares_id) throws ApiException {
            return request(MOD_NAME, act, "wares_id", wares_id);
        }

        public String deleteRoom(int room_id) throws ApiException {
            return request(MOD_NAME, "deleteRoom", "room_id", room_id);
        }

        public String delComment(int comment_id) throws ApiException {
            return request(MOD_NAME, "delComment", "comment_id", comment_id);
        }

        public String delItem(int id, int item_id) throws ApiException {
            // Both ids are ints, so item_id is always sent; upItem sends the same two fields to
            // its own action.
            return request(MOD_NAME, "delItem", "id", id, "item_id", item_id);
        }

        public String doComment(int id, String content) throws ApiException {
            // A null content drops that field, leaving only id in the body.
            return request(MOD_NAME, "doComment", "id", id, "content", content);
        }

        public String doLikeApp(int id) throws ApiException {
            return request(MOD_NAME, "doLikeApp", "id", id);
        }

        public String editAuction(int id, String title, String author, String material, String complete_year, String width, String height, String start_price, String incre_price, String deposit_price, String author_desc, Object kind, Object category_id, Object tid, Object day, Object live, Object agent_id, Object stime, Object etime, Object pics, Object pics_url, Object zhutu, Object zhutu_changjing) throws ApiException {
            // The Object parameters keep their runtime form: a String or number goes as text, null
            // is omitted, and anything else, such as a list of picture ids, becomes Gson JSON like
            // [1,2]. id is an int and always sent.
            return request(MOD_NAME, GET_EDIT_AUCTION, "id", id, "title", title, "author", author, "material", material, "complete_year", complete_year, "width", width, "height", height, "start_price", start_price, "incre_price", incre_price, "deposit_price", deposit_price, "author_desc", author_desc, "kind", kind, "category_id", category_id, "tid", tid, "day", day, "live", live, "agent_id", agent_id, "stime", stime, "etime", etime, "pics", pics, "pics_url", pics_url, "zhutu", zhutu, "zhutu_changjing", zhutu_changjing);
        }

        public String editAuction(String title, String author, String material, String complete_year, String width, String height, String start_price, String incre_price, String deposit_price, String author_desc, String id, String pics, String kind, String tid, String category_id, String agentId, String stime) throws ApiException {
            // Every field is a String, so each can be left out with null; compared with the Object
            // overload it sends agentId instead of agent_id and has no etime, day, live, pics_url,
            // zhutu or zhutu_changjing fields.
            return request(MOD_NAME, GET_EDIT_AUCTION, "title", title, "author", author, "material", material, "complete_year", complete_year, "width", width, "height", height, "start_price", start_price, "incre_price", incre_price, "deposit_price", deposit_price, "author_desc", author_desc, "id", id, "pics", pics, "kind", kind, "tid", tid, "category_id", category_id, "agentId", agentId, "stime", stime);
        }

        @Override
        /** 调用处按 标题、封面附件 id、封面地址、开始时间、结束时间、专题 id（0 为新建）传入 */
        public String editAuctionCategory(String title, int cover, String image, int stime, int etime, int id) throws ApiException {
            // cover, stime, etime and id are ints and always present; title and image drop out
            // when null.
            return request(MOD_NAME, GET_EDIT_AUCTION_CATEGORY, "title", title, "cover", cover, "image", image, "stime", stime, "etime", etime, "id", id);
        }

        public String editExhibitionOne(String title, int key, int timeKey, int attid, String des, int id) throws ApiException {
            // Same fields as addExhibitionOne plus the int id, sent to a separate action.
            return request(MOD_NAME, "editExhibitionOne", "title", title, "key", key, "timeKey", timeKey, "attid", attid, "des", des, "id", id);
        }

        public String editItem(String title, String name, String des, int attid, String size_one, String size_two, int id) throws ApiException {
            // The same kind of data as addItem but under other field names (name, des, size_one,
            // size_two), so the two cannot share one parameter list.
            return request(MOD_NAME, "editItem", "title", title, "name", name, "des", des, "attid", attid, "size_one", size_one, "size_two", size_two, "id", id);
        }

        public String editResale(String goods_id, String jiage, String category_id) throws ApiException {
            // Matches addResale except that the first field is goods_id rather than orderId.
            return request(MOD_NAME, "editResale", "goods_id", goods_id, "jiage", jiage, "category_id", category_id);
        }

        public String genghuangRoom(int auction_id, int liveId) throws ApiException {
            return request(MOD_NAME, "genghuangRoom", "auction_id", auction_id, "liveId", liveId);
        }

        public String getAccountLog(int page, int type) throws ApiException {
            // page and type are ints and always sent; getInviterLog sends the same two fields to
            // another action.
            return request(MOD_NAME, "getAccountLog", "page", page, "type", type);
        }

        public String getAddOptions() throws ApiException {
            return request(MOD_NAME, "getAddOptions");
        }

        public String getAds() throws ApiException {
            return request(MOD_NAME, "getAds");
        }

        public String getAdsImg() throws ApiException {
            return request(MOD_NAME, "getAdsImg");
        }

        public String getAllTimeOptions() throws ApiException {
            return request(MOD_NAME, "getAllTimeOptions");
        }

        @Override
        public String getAppAuctionCategory(int id) throws ApiException {
            return request(MOD_NAME, GET_AUCTION_CATEGORY, "id", id);
        }

        @Override
        /** 调用处按 专题、排序字段、升降序、页码 传入 */
        public String getAppAuctionList(int type, int order, int sort, int page) throws ApiException {
            // All four are ints, so type, order, sort and page are always sent, including values
            // of 0.
            return request(MOD_NAME, GET_APP_AUCTION_LIST, "type", type, "order", order, "sort", sort, "page", page);
        }

        @Override
        public String getAuctionCategoryBrief(int topCategory) throws ApiException {
            return request(MOD_NAME, GET_APP_AUCTION_CATEGORY_BRIEF, "topCategory", topCategory);
        }

        @Override
        public String getAuctionCategoryList(int page, int count, int status) throws ApiException {
            // count goes out as given, without the count() check that some Users, Weiba and Weibo
            // methods apply, so 0 or negative sizes reach the server.
            return request(MOD_NAME, GET_AUCTION_CATEGORY_LIST, "page", page, "count", count, "status", status);
        }

        @Override
        public String getAuctionDetail(int auctionId) throws ApiException {
            // Sends auctionId, whereas getNewAuctionDetail sends its id under the field id.
            return request(MOD_NAME, GET_AUCTION_DETAIL, "auctionId", auctionId);
        }

        public String getAuctionForEdit(int auction_id) throws ApiException {
            return request(MOD_NAME, "getAuctionForEdit", "auction_id", auction_id);
        }

        @Override
        public String getAuctionList(int auctionId, int page, int count, int followLimit, int type) throws ApiException {
            // All five ints are always sent; count is not checked here.
            return request(MOD_NAME, GET_AUCTION_LIST, "auctionId", auctionId, "page", page, "count", count, "followLimit", followLimit, "type", type);
        }

        public String getAuctionListByType(String act, int page, int type) throws ApiException {
            // The caller supplies the action; page and type are both always sent.
            return request(MOD_NAME, act, "page", page, "type", type);
        }

        @Override
        /** 调用处先传 uid 再传页码 */
        public String getAuctionListByUid(int uid, int page) throws ApiException {
            // This overload sends no type field at all, unlike the three-argument overload, which
            // always sends one.
            return request(MOD_NAME, GET_AUCTION_LIST_BYUID, "uid", uid, "page", page);
        }

        /** As above, for one status tab: 4 all, 0 going, 1 coming, 2 ended */
        public String getAuctionListByUid(int uid, int page, int type) throws ApiException {
            return request(MOD_NAME, GET_AUCTION_LIST_BYUID, "uid", uid, "page", page, "type", type);
        }

        public String getAuctionListNew(int category_id, int max_id, int kind, int tid, int sid) throws ApiException {
            // Sends category_id and max_id, while getAuctionListNewTwo and getAuctionListTuijian
            // use cid and maxId and take their arguments in another order.
            return request(MOD_NAME, "getAuctionListNew", "category_id", category_id, "max_id", max_id, "kind", kind, "tid", tid, "sid", sid);
        }

        public String getAuctionListNewTwo(int cid, int tid, int sid, int maxId, int kind) throws ApiException {
            return request(MOD_NAME, "getAuctionListNewTwo", "cid", cid, "tid", tid, "sid", sid, "maxId", maxId, "kind", kind);
        }

        public String getAuctionListTuijian(int cid, int tid, int sid, int maxId, int kind) throws ApiException {
            // Same argument order and field names as getAuctionListNewTwo; only the action
            // differs.
            return request(MOD_NAME, "getAuctionListTuijian", "cid", cid, "tid", tid, "sid", sid, "maxId", maxId, "kind", kind);
        }

        @Override
        public String getAuctionMe(int uid, int type) throws ApiException {
            return request(MOD_NAME, GET_AUCTION_ME, "uid", uid, "type", type);
        }

        @Override
        public String getAuctionOrderSign(String id, String bid, String nonce, String sign) throws ApiException {
            // nonce and sign pass through as given; nothing here computes or checks them, and a
            // null one is left out.
            return request(MOD_NAME, GET_AUCTION_ORDERSIGN, "id", id, "bid", bid, "nonce", nonce, "sign", sign);
        }

        public String getAuctionOrderSignNew(String order_sn, String zhifu, String payment_code, String type, String income) throws ApiException {
            // Five strings, each dropped when null; income is sent as the caller's text.
            return request(MOD_NAME, "getAuctionOrderSignNew", "order_sn", order_sn, "zhifu", zhifu, "payment_code", payment_code, "type", type, "income", income);
        }

        @Override
        public String getAuctionRules() throws ApiException {
            return request(MOD_NAME, GET_APP_AUCTION_RULE);
        }

        public String getAuctionTimeline() throws ApiException {
            return request(MOD_NAME, "getAuctionTimeline");
        }

        public String getAuctionXCXPosterEwm(int id, int type) throws ApiException {
            // Both ints are always sent; the getXCXPosterEwm overloads send type and id as strings
            // instead.
            return request(MOD_NAME, "getAuctionXCXPosterEwm", "id", id, "type", type);
        }

        public String getAwardRank() throws ApiException {
            return request(MOD_NAME, "getAwardRank");
        }

        public String getAwardRules() throws ApiException {
            return request(MOD_NAME, "getAwardRules");
        }

        @Override
        public String getBid(String auction_id, String banlance) throws ApiException {
            // Both values are strings and go out without numeric checks.
            return request(MOD_NAME, GET_AUCTION_BID, "auction_id", auction_id, "banlance", banlance);
        }

        public String getBindData() throws ApiException {
            return request(MOD_NAME, "getBindData");
        }

        public String getBindPageData() throws ApiException {
            return request(MOD_NAME, "getBindPageData");
        }

        public String getCertImage(String id) throws ApiException {
            return request(MOD_NAME, "getCertImage", "id", id);
        }

        public String getCommentList(int id, int max_id) throws ApiException {
            // getPendingComments sends the same id and max_id pair to its own action.
            return request(MOD_NAME, "getCommentList", "id", id, "max_id", max_id);
        }

        public String getCommentRules() throws ApiException {
            return request(MOD_NAME, "getCommentRules");
        }

        public String getCouponEvents() throws ApiException {
            return request(MOD_NAME, "getCouponEvents");
        }

        public String getCouponList(String type) throws ApiException {
            return request(MOD_NAME, "getCouponList", "type", type);
        }

        public String getCouponPage(String type) throws ApiException {
            return request(MOD_NAME, "getCouponPage", "type", type);
        }

        public String getCreditAvail(String amount) throws ApiException {
            // Vip.getCreditAvail is a separate call that sends its value under money instead of
            // amount.
            return request(MOD_NAME, "getCreditAvail", "amount", amount);
        }

        @Override
        public String getDelAuction(int id) throws ApiException {
            // This overload sends only id, to the delete action.
            return request(MOD_NAME, GET_DEL_AUCTION, "id", id);
        }

        @Override
        public String getDelAuction(int id, String title, String classification_id, String images, String product_base_info, String product_description, String starting_price, String minimum_increment, String minimum_deposit, String time_start, String time_end, int mts_corp_img, String designer_link, String hammer_price, int west_coast_time, int summer_time, int is_show, int status) throws ApiException {
            // Unlike the one-argument overload, this one posts to the same action as editAuction,
            // carrying the full product field set; the ints such as mts_corp_img, summer_time and
            // is_show are always present.
            return request(MOD_NAME, GET_EDIT_AUCTION, "id", id, "title", title, "classification_id", classification_id, "images", images, "product_base_info", product_base_info, "product_description", product_description, "starting_price", starting_price, "minimum_increment", minimum_increment, "minimum_deposit", minimum_deposit, "time_start", time_start, "time_end", time_end, "mts_corp_img", mts_corp_img, "designer_link", designer_link, "hammer_price", hammer_price, "west_coast_time", west_coast_time, "summer_time", summer_time, "is_show", is_show, "status", status);
        }

        @Override
        public String getDelAuction(int id, String title, String classification_id, String images, String product_base_info, String product_description, String starting_price, String minimum_increment, String minimum_deposit, String time_start, String time_end, int mts_corp_img, String designer_link, String hammer_price, int west_coast_time, int summer_time, int is_show, int status, String discount_price) throws ApiException {
            // The previous overload plus discount_price, which is omitted when null.
            return request(MOD_NAME, GET_EDIT_AUCTION, "id", id, "title", title, "classification_id", classification_id, "images", images, "product_base_info", product_base_info, "product_description", product_description, "starting_price", starting_price, "minimum_increment", minimum_increment, "minimum_deposit", minimum_deposit, "time_start", time_start, "time_end", time_end, "mts_corp_img", mts_corp_img, "designer_link", designer_link, "hammer_price", hammer_price, "west_coast_time", west_coast_time, "summer_time", summer_time, "is_show", is_show, "status", status, "discount_price", discount_price);
        }

        @Override
        public String getDelAuction(int id, String title, String classification_id, String images, String product_base_info, String product_description, String starting_price, String minimum_increment, String minimum_deposit, String time_start, String time_end, int mts_corp_img, String designer_link, String hammer_price, int west_coast_time, int summer_time, int is_show, int status, String discount_price, long timestamp, int yes_or_no) throws ApiException {
            // Adds discount_price, a long timestamp and yes_or_no; the long is sent as decimal
            // text, e.g. 42 as 42.
            return request(MOD_NAME, GET_EDIT_AUCTION, "id", id, "title", title, "classification_id", classification_id, "images", images, "product_base_info", product_base_info, "product_description", product_description, "starting_price", starting_price, "minimum_increment", minimum_increment, "minimum_deposit", minimum_deposit, "time_start", time_start, "time_end", time_end, "mts_corp_img", mts_corp_img, "designer_link", designer_link, "hammer_price", hammer_price, "west_coast_time", west_coast_time, "summer_time", summer_time, "is_show", is_show, "status", status, "discount_price", discount_price, "timestamp", timestamp, "yes_or_no", yes_or_no);
        }

        @Override
        public String getDelAuctionCategory(int id) throws ApiException {
            return request(MOD_NAME, GET_DEL_AUCTION_CATEGORY, "id", id);
        }

        @Override
        public String getDepositOrder(String auction_id) throws ApiException {
            // Sends auction_id as a string; a null id leaves the body empty.
            return request(MOD_NAME, GET_AUCTION_ORDER, "auction_id", auction_id);
        }

        @Override
        public String getDepositSign(int id, String nonce, String timestamp, String sign) throws ApiException {
            // id is always sent; nonce, timestamp and sign pass through unchanged.
            return request(MOD_NAME, GET_AUCTION_DEPOSIT_SIGN, "id", id, "nonce", nonce, "timestamp", timestamp, "sign", sign);
        }

        public String getEditData(int id) throws ApiException {
            return request(MOD_NAME, "getEditData", "id", id);
        }

        public String getEditDataNew(int id) throws ApiException {
            return request(MOD_NAME, "getEditDataNew", "id", id);
        }

        public String getEidtData(String id) throws ApiException {
            // Takes the id as a String, unlike getEditData and getEditDataNew, so a null id leaves
            // the body empty.
            return request(MOD_NAME, "getEidtData", "id", id);
        }

        public String getEndItems(int page) throws ApiException {
            return request(MOD_NAME, "getEndItems", "page", page);
        }

        public String getExhibitionPics(int page) throws ApiException {
            return request(MOD_NAME, "getExhibitionPics", "page", page);
        }

        public String getExhibitionStats(int id) throws ApiException {
            return request(MOD_NAME, "getExhibitionStats", "id", id);
        }

        public String getExpressRules() throws ApiException {
            return request(MOD_NAME, "getExpressRules");
        }

        public String getFormExample(String weixin) throws ApiException {
            return request(MOD_NAME, "getFormExample", "weixin", weixin);
        }

        public String getGoingItems(int page) throws ApiException {
            return request(MOD_NAME, "getGoingItems", "page", page);
        }

        public String getGoodsList(int pg, int pid, int sid) throws ApiException {
            // This overload names its action itself; the four-argument overload takes the action
            // from the caller as its last argument.
            return request(MOD_NAME, "getGoodsList", "pg", pg, "pid", pid, "sid", sid);
        }

        public String getGoodsList(int max_id, int kind, String str, String act) throws ApiException {
            // The action is the last argument here; a null str is omitted while max_id and kind
            // are always sent.
            return request(MOD_NAME, act, "max_id", max_id, "kind", kind, "str", str);
        }

        public String getGoodsPicsAll(int page) throws ApiException {
            return request(MOD_NAME, "getGoodsPicsAll", "page", page);
        }

        public String getGoodsPicsMe(int page) throws ApiException {
            return request(MOD_NAME, "getGoodsPicsMe", "page", page);
        }

        public String getHaggleOrderList(int max_id) throws ApiException {
            return request(MOD_NAME, "getHaggleOrderList", "max_id", max_id);
        }

        public String getHagglePageData(int id) throws ApiException {
            return request(MOD_NAME, "getHagglePageData", "id", id);
        }

        public String getHandbookCateDetail(int cid) throws ApiException {
            return request(MOD_NAME, "getHandbookCateDetail", "cid", cid);
        }

        public String getHandbookcatelist() throws ApiException {
            return request(MOD_NAME, "getHandbookcatelist");
        }

        public String getHomePageData() throws ApiException {
            return request(MOD_NAME, "getHomePageData");
        }

        public String getHongbaoOptions(int rid) throws ApiException {
            return request(MOD_NAME, "getHongbaoOptions", "rid", rid);
        }

        public String getInviteRank() throws ApiException {
            return request(MOD_NAME, "getInviteRank");
        }

        public String getInviteRankList(int type) throws ApiException {
            return request(MOD_NAME, "getInviteRankList", "type", type);
        }

        public String getInviterLog(int page, int type) throws ApiException {
            return request(MOD_NAME, "getInviterLog", "page", page, "type", type);
        }

        public String getInviterPageData() throws ApiException {
            return request(MOD_NAME, "getInviterPageData");
        }

        public String getItemAddFormData(String id) throws ApiException {
            return request(MOD_NAME, "getItemAddFormData", "id", id);
        }

        public String getItemEditFormData(String id) throws ApiException {
            return request(MOD_NAME, "getItemEditFormData", "id", id);
        }

        public String getKindList(int maxId, int kind) throws ApiException {
            return request(MOD_NAME, "getKindList", "maxId", maxId, "kind", kind);
        }

        public String getLianmaiDeal(String act, int page, String key) throws ApiException {
            // Caller-chosen action with page and key; a null key leaves only page.
            return request(MOD_NAME, act, "page", page, "key", key);
        }

        public String getLianmaiList(String act, int page) throws ApiException {
            // getLianmaiList, getManagePaiting, getUserAuctionAll, getUserGoodsAll and getYKJGoods
            // all send only page to a caller-chosen action, so they differ only in name.
            return request(MOD_NAME, act, "page", page);
        }

        public String getList(String act, int page, int uid) throws ApiException {
            // page and uid are always sent to the caller's action.
            return request(MOD_NAME, act, "page", page, "uid", uid);
        }

        public String getListMe(int page, int type) throws ApiException {
            return request(MOD_NAME, "getListMe", "page", page, "type", type);
        }

        public String getLiveSponsorOptions(String uid) throws ApiException {
            return request(MOD_NAME, "getLiveSponsorOptions", "uid", uid);
        }

        public String getLogList(int page) throws ApiException {
            return request(MOD_NAME, "getLogList", "page", page);
        }

        public String getLogList(int page, String type) throws ApiException {
            // getLogList(page) sends the same request as this overload with a null type, since
            // null values are skipped.
            return request(MOD_NAME, "getLogList", "page", page, "type", type);
        }

        public String getManagePaiting(String act, int page) throws ApiException {
            return request(MOD_NAME, act, "page", page);
        }

        public String getMemberOrderDetail(int id) throws ApiException {
            return request(MOD_NAME, "getMemberOrderDetail", "id", id);
        }

        public String getMemberOrderDetailBySn(String id) throws ApiException {
            return request(MOD_NAME, "getMemberOrderDetailBySn", "id", id);
        }

        /**
         * A null status leaves only page in the body.
         */
        public String getMemberOrderListNew(String status, int page) throws ApiException {
            return request(MOD_NAME, "getMemberOrderListNew", "status", status, "page", page);
        }

        public String getMenuBtns() throws ApiException {
            return request(MOD_NAME, "getMenuBtns");
        }

        public String getMyExhibitionList(int page) throws ApiException {
            return request(MOD_NAME, "getMyExhibitionList", "page", page);
        }

        public String getNewAuctionDetail(int id) throws ApiException {
            return request(MOD_NAME, "getNewAuctionDetail", "id", id);
        }

        public String getNewOrderAuction(String address_id, String seller_id, String spec_valu, String auction_id, String body, String client_type, String ip, String remark, int jifen, int coupon_id) throws ApiException {
            // Eight strings, each dropped when null, plus jifen and coupon_id, which are ints and
            // always sent, so a coupon_id of 0 still reaches the server.
            return request(MOD_NAME, "getNewOrderAuction", "address_id", address_id, "seller_id", seller_id, "spec_valu", spec_valu, "auction_id", auction_id, "body", body, "client_type", client_type, "ip", ip, "remark", remark, "jifen", jifen, "coupon_id", coupon_id);
        }

        public String getOfficialInfo(int cid) throws ApiException {
            return request(MOD_NAME, "getOfficialInfo", "cid", cid);
        }

        public String getOne(int vote_id) throws ApiException {
            return request(MOD_NAME, "getOne", "vote_id", vote_id);
        }

        @Override
        public String getOpenAuctionCategoryList() throws ApiException {
            return request(MOD_NAME, GET_OPEN_AUCTION_CATEGORY_LIST);
        }

        public String getOptions() throws ApiException {
            return request(MOD_NAME, "getOptions");
        }

        @Override
        public String getOrderAuction(String id, String deposit, String nonce, String timestamp, String cash_required, String balance_required, String cash, String balance) throws ApiException {
            // Eight strings, each omitted when null; they pass through unchanged, with no
            // arithmetic on the amounts here.
            return request(MOD_NAME, GET_AUCTION_SUCCES, "id", id, "deposit", deposit, "nonce", nonce, "timestamp", timestamp, "cash_required", cash_required, "balance_required", balance_required, "cash", cash, "balance", balance);
        }

        public String getOrderByWaybill(String sn) throws ApiException {
            return request(MOD_NAME, "getOrderByWaybill", "sn", sn);
        }

        public String getOrderForResale(String id) throws ApiException {
            return request(MOD_NAME, "getOrderForResale", "id", id);
        }

        public String getPendingComments(int id, int max_id) throws ApiException {
            return request(MOD_NAME, "getPendingComments", "id", id, "max_id", max_id);
        }

        @Override
        public String getRecommendList(int page) throws ApiException {
            return request(MOD_NAME, GET_APP_AUCTION_RECOMMEND_CATEGORY, "page", page);
        }

        public String getRecommendLive() throws ApiException {
            return request(MOD_NAME, "getRecommendLive");
        }

        public String getRepaizhongLive(String act, int maxId, int type) throws ApiException {
            // Caller-chosen action with maxId and type, both always sent.
            return request(MOD_NAME, act, "maxId", maxId, "type", type);
        }

        public String getResaleData(String order_id) throws ApiException {
            return request(MOD_NAME, "getResaleData", "order_id", order_id);
        }

        public String getResaleEwm(String order_id) throws ApiException {
            return request(MOD_NAME, "getResaleEwm", "order_id", order_id);
        }

        public String getRoomAuction(String act, int roomId) throws ApiException {
            return request(MOD_NAME, act, "roomId", roomId);
        }

        public String getRoomForcast(int id) throws ApiException {
            return request(MOD_NAME, "getRoomForcast", "id", id);
        }

        public String getRoomInfo(int id) throws ApiException {
            return request(MOD_NAME, "getRoomInfo", "id", id);
        }

        public String getRoomList(String act, int maxId) throws ApiException {
            // getRoomList, getSoloList, getYichengjiaoLive and getYijieshuLive all send only maxId
            // to a caller-chosen action.
            return request(MOD_NAME, act, "maxId", maxId);
        }

        public String getRoomMe() throws ApiException {
            return request(MOD_NAME, "getRoomMe");
        }

        public String getRoomOptions() throws ApiException {
            return request(MOD_NAME, "getRoomOptions");
        }

        public String getRoomState() throws ApiException {
            return request(MOD_NAME, "getRoomState");
        }

        public String getRules() throws ApiException {
            return request(MOD_NAME, "getRules");
        }

        public String getSearchPageData() throws ApiException {
            return request(MOD_NAME, "getSearchPageData");
        }

        public String getSellerFreezeOrder() throws ApiException {
            return request(MOD_NAME, "getSellerFreezeOrder");
        }

        public String getSellerHagglePageData(int order_id) throws ApiException {
            return request(MOD_NAME, "getSellerHagglePageData", "order_id", order_id);
        }

        public String getSellerOrderDetailNew(String order_sn) throws ApiException {
            return request(MOD_NAME, "getSellerOrderDetailNew", "order_sn", order_sn);
        }

        public String getSellerOrderStatus(String order_id) throws ApiException {
            return request(MOD_NAME, "getSellerOrderStatus", "order_id", order_id);
        }

        public String getSellerSoldList(int uid, int pg) throws ApiException {
            // Sends the page as pg, as the three-int getGoodsList, getSoloAuctionList and
            // searchRoomList do, rather than page.
            return request(MOD_NAME, "getSellerSoldList", "uid", uid, "pg", pg);
        }

        public String getShareParam(String id) throws ApiException {
            return request(MOD_NAME, "getShareParam", "id", id);
        }

        public String getSign(String payMoney, int content_type, int content_id, int payment_type) throws ApiException {
            // payMoney is a string and dropped when null; the three ints are always sent.
            return request(MOD_NAME, "getSign", "payMoney", payMoney, "content_type", content_type, "content_id", content_id, "payment_type", payment_type);
        }

        public String getSoloAuctionList(int pg, int cid) throws ApiException {
            return request(MOD_NAME, "getSoloAuctionList", "pg", pg, "cid", cid);
        }

        public String getSoloList(String act, int maxId) throws ApiException {
            return request(MOD_NAME, act, "maxId", maxId);
        }

        public String getTaskRules() throws ApiException {
            return request(MOD_NAME, "getTaskRules");
        }

        public String getTimelineOptions() throws ApiException {
            return request(MOD_NAME, "getTimelineOptions");
        }

        @Override
        public String getTimeSelection() throws ApiException {
            return request(MOD_NAME, GET_AUCTION_TIME_SELECTION);
        }

        public String getUserAuctionAll(String act, int page) throws ApiException {
            return request(MOD_NAME, act, "page", page);
        }

        public String getUserGoodsAll(String act, int page) throws ApiException {
            return request(MOD_NAME, act, "page", page);
        }

        public String getVoteGoing() throws ApiException {
            return request(MOD_NAME, "getVoteGoing");
        }

        public String getVoteLog(int page) throws ApiException {
            return request(MOD_NAME, "getVoteLog", "page", page);
        }

        public String getWeijieshuLive(String act) throws ApiException {
            // Sends only the caller's action with an empty body; timeOption does the same.
            return request(MOD_NAME, act);
        }

        public String getXCXPosterEwm() throws ApiException {
            return request(MOD_NAME, "getXCXPosterEwm");
        }

        public String getXCXPosterEwm(String type, String id) throws ApiException {
            // Sends type and id as strings, each omitted when null; the no-argument overload sends
            // neither.
            return request(MOD_NAME, "getXCXPosterEwm", "type", type, "id", id);
        }

        public String getXCXPosterEwm(String type, String id, int cid) throws ApiException {
            // Like the two-argument overload plus cid, which as an int is always sent.
            return request(MOD_NAME, "getXCXPosterEwm", "type", type, "id", id, "cid", cid);
        }

        public String getXCXPosterEwmNew(int count) throws ApiException {
            return request(MOD_NAME, "getXCXPosterEwmNew", "count", count);
        }

        public String getXCXPosterEwmNew(int order_id, int posterType) throws ApiException {
            // Two overloads share this action: one sends only count, this one order_id and
            // posterType.
            return request(MOD_NAME, "getXCXPosterEwmNew", "order_id", order_id, "posterType", posterType);
        }

        public String getXCXPosterGeshow(int type, int item_id) throws ApiException {
            return request(MOD_NAME, "getXCXPosterGeshow", "type", type, "item_id", item_id);
        }

        public String getYichengjiaoLive(String act, int maxId) throws ApiException {
            return request(MOD_NAME, act, "maxId", maxId);
        }

        public String getYijieshuLive(String act, int maxId) throws ApiException {
            return request(MOD_NAME, act, "maxId", maxId);
        }

        public String getYKJGoods(String act, int page) throws ApiException {
            return request(MOD_NAME, act, "page", page);
        }

        @Override
        public String getZPCategory(int page, int categoryId) throws ApiException {
            return request(MOD_NAME, GET_APP_AUCTION_ZPC_CATEGORY, "page", page, "categoryId", categoryId);
        }

        public String joinEvents(String id) throws ApiException {
            return request(MOD_NAME, "joinEvents", "id", id);
        }

        public String newBid(String id, String price) throws ApiException {
            return request(MOD_NAME, "newBid", "id", id, "price", price);
        }

        public String offItem(int voteId, int itemId) throws ApiException {
            return request(MOD_NAME, "offItem", "voteId", voteId, "itemId", itemId);
        }

        public String offsale(int goods_id) throws ApiException {
            return request(MOD_NAME, "offsale", "goods_id", goods_id);
        }

        public String passComment(int comment_id) throws ApiException {
            return request(MOD_NAME, "passComment", "comment_id", comment_id);
        }

        public String payHongbao(int rid, String hid) throws ApiException {
            return request(MOD_NAME, "payHongbao", "rid", rid, "hid", hid);
        }

        public String register(String deviceToken) throws ApiException {
            return request(MOD_NAME, "register", "deviceToken", deviceToken);
        }

        public String removeFavor(int id) throws ApiException {
            return request(MOD_NAME, "removeFavor", "id", id);
        }

        public String roomClose(int id) throws ApiException {
            return request(MOD_NAME, "roomClose", "id", id);
        }

        public String roomRestart(int durationkind, int kind, String title, String cover, int province, int city, int area, int mai) throws ApiException {
            return request(MOD_NAME, "roomRestart", "durationkind", durationkind, "kind", kind, "title", title, "cover", cover, "province", province, "city", city, "area", area, "mai", mai);
        }

        public String roomSubmit(String act, int startId, int endId, int key, int province, int city, int area) throws ApiException {
            // The caller chooses the action; all six ints are always sent.
            return request(MOD_NAME, act, "startId", startId, "endId", endId, "key", key, "province", province, "city", city, "area", area);
        }

        public String searchArtist(int page, String word) throws ApiException {
            return request(MOD_NAME, "searchArtist", "page", page, "word", word);
        }

        public String searchAuction(int page, String word, int sort) throws ApiException {
            // Sends word and sort; the four-argument overload sends the same action with
            // categoryId, keyword and count instead.
            return request(MOD_NAME, GET_APP_AUCTION_SEARCH, "page", page, "word", word, "sort", sort);
        }

        @Override
        public String searchAuction(int categoryId, int page, String keyword, int count) throws ApiException {
            // Uses keyword where the three-argument overload uses word, so the search text arrives
            // under a different field name.
            return request(MOD_NAME, GET_APP_AUCTION_SEARCH, "categoryId", categoryId, "page", page, "keyword", keyword, "count", count);
        }

        public String searchAuctionEs(int page, int order, String title, int kind) throws ApiException {
            // page, order and kind are always sent; a null title is left out.
            return request(MOD_NAME, "searchAuctionEs", "page", page, "order", order, "title", title, "kind", kind);
        }

        public String searchBuyerOrder(int page, String word) throws ApiException {
            return request(MOD_NAME, "searchBuyerOrder", "page", page, "word", word);
        }

        public String searchFlashsale(int page, String word, int sort) throws ApiException {
            return request(MOD_NAME, "searchFlashsale", "page", page, "word", word, "sort", sort);
        }

        public String searchGoods(int page, String word, int sort) throws ApiException {
            return request(MOD_NAME, "searchGoods", "page", page, "word", word, "sort", sort);
        }

        public String searchRoomList(int pg, String key) throws ApiException {
            return request(MOD_NAME, "searchRoomList", "pg", pg, "key", key);
        }

        public String searchSellerOrder(int page, String word) throws ApiException {
            return request(MOD_NAME, "searchSellerOrder", "page", page, "word", word);
        }

        public String searchUserGoods(int page, String word) throws ApiException {
            return request(MOD_NAME, "searchUserGoods", "page", page, "word", word);
        }

        public String sendCoupon(int type) throws ApiException {
            return request(MOD_NAME, "sendCoupon", "type", type);
        }

        public String sendRoomMsg(int id, String content) throws ApiException {
            return request(MOD_NAME, "sendRoomMsg", "id", id, "content", content);
        }

        public String soloLog(int max_id) throws ApiException {
            return request(MOD_NAME, "soloLog", "max_id", max_id);
        }

        public String startOrderHaggle(int order_id) throws ApiException {
            return request(MOD_NAME, "startOrderHaggle", "order_id", order_id);
        }

        public String startSellerHaggle(int order_id) throws ApiException {
            return request(MOD_NAME, "startSellerHaggle", "order_id", order_id);
        }

        public String stickItem(int voteId, int itemId) throws ApiException {
            return request(MOD_NAME, "stickItem", "voteId", voteId, "itemId", itemId);
        }

        public String submitPaiting(String act, String name, String phone, String attach_id, String attach_id_three) throws ApiException {
            // Caller-chosen action; attach_id and attach_id_three are strings, sent as text rather
            // than uploaded as files.
            return request(MOD_NAME, act, "name", name, "phone", phone, "attach_id", attach_id, "attach_id_three", attach_id_three);
        }

        public String submitTask(String ids, String weixin) throws ApiException {
            return request(MOD_NAME, "submitTask", "ids", ids, "weixin", weixin);
        }

        public String timeOption(String act) throws ApiException {
            return request(MOD_NAME, act);
        }

        public String topPaiting(String act, int wares_id, int top) throws ApiException {
            // topPaiting and xiajiaPaiting send the same shape, an id and top, but under wares_id
            // and id respectively.
            return request(MOD_NAME, act, "wares_id", wares_id, "top", top);
        }

        public String upItem(int id, int item_id) throws ApiException {
            return request(MOD_NAME, "upItem", "id", id, "item_id", item_id);
        }

        public String xiajiaPaiting(String act, int id, int top) throws ApiException {
            return request(MOD_NAME, act, "id", id, "top", top);
        }

        public String xiajiaSaleStatus(int id) throws ApiException {
            return request(MOD_NAME, "xiajiaSaleStatus", "id", id);
        }
    }

    /**
     * Calls of a module named by MOD_NAME, inherited from ApiPublic like the action constants;
     * getAds parses its reply into models and the rest return raw text.
     */
    public static class Public implements ApiPublic {
        public String addWaresOne(MiaoshaSubDto info) throws ApiException {
            // The whole DTO goes out as one field named info holding its Gson JSON, not as
            // separate fields.
            return request(MOD_NAME, "addWaresOne", "info", info);
        }

        public String addWaresOne(String title, int pid, String stock, String sprice, String pprice, String brand, String keyword, int duration, String pics) throws ApiException {
            // The same action with every field separate; pid and duration are ints and always
            // sent, and each null string is dropped.
            return request(MOD_NAME, "addWaresOne", "title", title, "pid", pid, "stock", stock, "sprice", sprice, "pprice", pprice, "brand", brand, "keyword", keyword, "duration", duration, "pics", pics);
        }

        public String editWaresOne(MiaoshaSubDto info) throws ApiException {
            // Sends the DTO as JSON under info, like the one-argument addWaresOne.
            return request(MOD_NAME, "editWaresOne", "info", info);
        }

        @Override
        public String getActImg() throws ApiException {
            return request(MOD_NAME, SEARCH_AD_IMAGE);
        }

        @Override
        public String getAdmirePay(String post_id, String donate_time, String donate_id, String sign) throws ApiException {
            return request(MOD_NAME, ADMIRE_PAY, "post_id", post_id, "donate_time", donate_time, "donate_id", donate_id, "sign", sign);
        }

        @Override
        public ListData<ModelAds> getAds() throws ApiException {
            // Each element of the reply, found through array(), becomes a ModelAds built from its
            // JSONObject; an element that is not an object, or a malformed body, throws
            // JSONException, reported here as ApiException rather than DataInvalidException.
            ListData<ModelAds> list = new ListData<ModelAds>();
            try {
                JSONArray array = array(request(MOD_NAME, GET_ADS));
                for (int i = 0; i < array.length(); i++) {
                    list.add(new ModelAds(array.getJSONObject(i)));
                }
            } catch (JSONException e) {
                throw new ApiException(e.getMessage());
            }
            return list;
        }

        public String getAgentData() throws ApiException {
            return request(MOD_NAME, "getAgentData");
        }

        public String getAgentPageData() throws ApiException {
            return request(MOD_NAME, "getAgentPageData");
        }

        @Override
        public String getAlbumList(int cid, int type) throws ApiException {
            return request(MOD_NAME, SEARCH_ALBUM_LIST, "cid", cid, "type", type);
        }

        @Override
        public String getAlbumPicList(int token, String sign_id, int type) throws ApiException {
            // token is an int here and always sent; sign_id is dropped when null.
            return request(MOD_NAME, SEARCH_ALBUM_DETAILS_LIST, "token", token, "sign_id", sign_id, "type", type);
        }

        public String getArtistPageData() throws ApiException {
            return request(MOD_NAME, "getArtistPageData");
        }

        public String getAvailAgentList() throws ApiException {
            return request(MOD_NAME, "getAvailAgentList");
        }

        public String getBaseData() throws ApiException {
            return request(MOD_NAME, BASE_DATA);
        }

        public String getCommentBrief(int oid, int gid, int sid) throws ApiException {
            // getGoodsBrief sends the same three ints to its own action.
            return request(MOD_NAME, "getCommentBrief", "oid", oid, "gid", gid, "sid", sid);
        }

        @Override
        public String getFirstPageData() throws ApiException {
            return request(MOD_NAME, FIRSTPAGE);
        }

        @Override
        public String getFirstPageWork(int since_id) throws ApiException {
            return request(MOD_NAME, WORK_FIRSTPAGE, "since_id", since_id);
        }

        public String getGoods(int type, int page) throws ApiException {
            return request(MOD_NAME, "getGoods", "type", type, "page", page);
        }

        public String getGoodsBrief(int oid, int gid, int sid) throws ApiException {
            return request(MOD_NAME, "getGoodsBrief", "oid", oid, "gid", gid, "sid", sid);
        }

        public String getGoodsList(String type, String catp, String catc, String search, String min_size, String max_size, String min_price, String max_price, String order, String pg) throws ApiException {
            // Ten strings, each omitted when null, so any filter left null is absent; even pg is
            // text here.
            return request(MOD_NAME, "getGoodsList", "type", type, "catp", catp, "catc", catc, "search", search, "min_size", min_size, "max_size", max_size, "min_price", min_price, "max_price", max_price, "order", order, "pg", pg);
        }

        public String getHelpTips() throws ApiException {
            return request(MOD_NAME, "getHelpTips");
        }

        @Override
        public String getHotVersion() throws ApiException {
            return request(MOD_NAME, SEARCH_VERSION);
        }

        @Override
        public String getIndexGoods(int category_id) throws ApiException {
            return request(MOD_NAME, SEARCH_HOME_SHOP_LIST, "category_id", category_id);
        }

        public String getIsWareStore(int uid) throws ApiException {
            return request(MOD_NAME, "getIsWareStore", "uid", uid);
        }

        public String getKindList(int type) throws ApiException {
            return request(MOD_NAME, "getKindList", "type", type);
        }

        public String getMsOptions() throws ApiException {
            return request(MOD_NAME, "getMsOptions");
        }

        @Override
        public String getOffiialList(int account) throws ApiException {
            return request(MOD_NAME, SEARCH_OFFIIA, "account", account);
        }

        public String getOrderGoods(int oid) throws ApiException {
            return request(MOD_NAME, "getOrderGoods", "oid", oid);
        }

        public String getPageData() throws ApiException {
            return request(MOD_NAME, "getPageData");
        }

        public String getPublicData() throws ApiException {
            return request(MOD_NAME, "getPublicData");
        }

        public String getPublicDataNew() throws ApiException {
            return request(MOD_NAME, "getPublicDataNew");
        }

        @Override
        public String getScenePicList(int scene_name) throws ApiException {
            return request(MOD_NAME, SEARCH_ALBUM_SCENE_LIST, "scene_name", scene_name);
        }

        public String getSearchData(int cid, int page, String str, int kind, int tid) throws ApiException {
            // cid, page, kind and tid are always sent; only str can drop out.
            return request(MOD_NAME, "getSearchData", "cid", cid, "page", page, "str", str, "kind", kind, "tid", tid);
        }

        @Override
        public String getSearchPromotion(int category_id) throws ApiException {
            return request(MOD_NAME, SEARCH_RECOMMEND, "category_id", category_id);
        }

        @Override
        public String getSearchResult(int page, String cid, int type, int account) throws ApiException {
            return request(MOD_NAME, SEARCH_DATA, "page", page, "cid", cid, "type", type, "account", account);
        }

        public String getSearchSuggest(String str) throws ApiException {
            return request(MOD_NAME, "getSearchSuggest", "str", str);
        }

        public String getSellData() throws ApiException {
            return request(MOD_NAME, "getSellData");
        }

        public String getSellerCommentList(String intefaceType, int kind, int uid, int max_id) throws ApiException {
            // kind, uid and max_id are always sent; intefaceType is left out when null.
            return request(MOD_NAME, "getSellerCommentList", "intefaceType", intefaceType, "kind", kind, "uid", uid, "max_id", max_id);
        }

        @Override
        public String getStartImg() throws ApiException {
            return request(MOD_NAME, SEARCH_START);
        }

        public String getSuccessInfo(int sid) throws ApiException {
            return request(MOD_NAME, "getSuccessInfo", "sid", sid);
        }

        @Override
        public String getTopUserNew(int followLimit) throws ApiException {
            // followLimit is an int and always sent.
            return request(MOD_NAME, SEARCH_TOP_USER_LIST, "followLimit", followLimit);
        }

        public String getUserData() throws ApiException {
            return request(MOD_NAME, "getUserData");
        }

        public String getUserVer(int type) throws ApiException {
            return request(MOD_NAME, "getUserVer", "type", type);
        }

        @Override
        public String getVerifyTips() throws ApiException {
            return request(MOD_NAME, SEARCH_RULE);
        }

        @Override
        public String showAboutUs() throws ApiException {
            return request(MOD_NAME, SHOW_ABOUT_US);
        }

        @Override
        public String uploadImage(List<Bitmap> list, List<File> pathURi) throws ApiException {
            // Builds pic0, pic1 and so on, one per bitmap, e.g. two bitmaps are sent as pic0.jpg
            // and pic1.jpg. Any bitmap makes the body multipart; an empty list sends no fields and
            // an empty urlencoded body.
            Object[] params = new Object[list.size() * 2];
            for (int i = 0; i < list.size(); i++) {
                params[i * 2] = "pic" + i;
                params[i * 2 + 1] = list.get(i);
            }
            return request(MOD_NAME, SEARCH_IMAGE, params);
        }

        @Override
        public String uploadImageBatch(FormFile[] params) throws ApiException {
            // Each FormFile is written under its own parameter name, so the name pic given here
            // never appears; an empty array still makes a multipart body holding only the closing
            // boundary.
            return request(MOD_NAME, SEARCH_MORE_IMAGE, "pic", params);
        }
    }

    /**
     * Shop calls with MOD_NAME and action constants from ApiShop; all but getArea return the raw
     * response text.
     */
    public static class Shop implements ApiShop {
        public String acceptRefund(int order_id, String address_id) throws ApiException {
            // Sends order_id as an int; Express.acceptRefund is a separate call that sends orderid
            // as a string.
            return request(MOD_NAME, "acceptRefund", "order_id", order_id, "address_id", address_id);
        }

        @Override
        public String changeSaleStatus(int goods_id, int status) throws ApiException {
            return request(MOD_NAME, GET_SHOP_SALE, "goods_id", goods_id, "status", status);
        }

        public String confirmToZpOrder(String address_id, int goods_id, String remark, String coupon_id, String jifen) throws ApiException {
            return request(MOD_NAME, "confirmToZpOrder", "address_id", address_id, "goods_id", goods_id, "remark", remark, "coupon_id", coupon_id, "jifen", jifen);
        }

        public String doUnregister(String code) throws ApiException {
            return request(MOD_NAME, "doUnregister", "code", code);
        }

        public String editGoods(int goods_id, Object gtype, String title, String author, String material, String complete_year, String width, String height, String price, String author_desc, Object zhutu, Object zhutu_changjing) throws ApiException {
            // gtype, zhutu and zhutu_changjing are Objects: strings and numbers go as text, null
            // is omitted, and anything else is sent as Gson JSON.
            return request(MOD_NAME, "editGoods", "goods_id", goods_id, "gtype", gtype, "title", title, "author", author, "material", material, "complete_year", complete_year, "width", width, "height", height, "price", price, "author_desc", author_desc, "zhutu", zhutu, "zhutu_changjing", zhutu_changjing);
        }

        @Override
        public String gellerDropOrder(String orderId) throws ApiException {
            return request(MOD_NAME, GET_DROP_ORDER, "orderId", orderId);
        }

        public String getAccountBrief() throws ApiException {
            return request(MOD_NAME, "getAccountBrief");
        }

        @Override
        public String getAccountLogDetail(String uid) throws ApiException {
            return request(MOD_NAME, GET_SHOP_ACCOUNTLOG, "uid", uid);
        }

        /** 取全部地区，存到缓存 area_json（地址选择器读它） */
        @Override
        public void getArea() throws ApiException {
            try {
                // The reply passes through array(), and whatever array it yields is cached as JSON
                // text; a JSONException becomes ApiException before saveObject runs, so the cache
                // is left as it was.
                CacheManager.saveObject(mContext, array(request(MOD_NAME, GET_SHOP_AREA)).toString(), "area_json");
            } catch (JSONException e) {
                throw new ApiException(e.getMessage());
            }
        }

        @Override
        public String getCart() throws ApiException {
            return request(MOD_NAME, GET_SHOPPING_CART);
        }

        @Override
        public String getCartGoodsCount() throws ApiException {
            return request(MOD_NAME, GET_CART_GOODSCOUNT);
        }

        @Override
        /** 调用处按 商品 id、标题、数量、规格、价格 传入 */
        public String getCartItem(int goods_id, String title, int num, String attr, String price) throws ApiException {
            return request(MOD_NAME, GET_SHOP_ADDCARTITEM, "goods_id", goods_id, "title", title, "num", num, "attr", attr, "price", price);
        }

        @Override
        public String getConfirmToOrderNew(String token, int type, List<OrderData> detail, String ucid, int cid) throws ApiException {
            // detail, a list of OrderData, is sent as one field holding its Gson JSON array; ucid
            // is dropped when null, type and cid are always sent.
            return request(MOD_NAME, POST_SHOP_CONFIRMTOORDERNEW, "token", token, "type", type, "detail", detail, "ucid", ucid, "cid", cid);
        }

        @Override
        public String getCouponUserAvail() throws ApiException {
            return request(MOD_NAME, GET_USER_AVAIL);
        }

        @Override
        public String getCouponUserAvailNo() throws ApiException {
            return request(MOD_NAME, GET_USER_AVAIL_NO);
        }

        @Override
        public String getDealWithRefound(int is_cn, String refund, String status, String uid, String token, String order_id, String goods_id) throws ApiException {
            // is_cn is always sent; the six strings are each dropped when null.
            return request(MOD_NAME, GET_REFUND, "is_cn", is_cn, "refund", refund, "status", status, "uid", uid, "token", token, "order_id", order_id, "goods_id", goods_id);
        }

        @Override
        public String getDefaultMemberAddress(String aid) throws ApiException {
            return request(MOD_NAME, POST_SHOP_MEMBERADDRESSDEFAULT, "aid", aid);
        }

        @Override
        public String getDeleteMemberAddress(String aid) throws ApiException {
            return request(MOD_NAME, POST_SHOP_MEMBERADDRESSDELETE, "aid", aid);
        }

        @Override
        public String getdelGoods(String goodsid) throws ApiException {
            return request(MOD_NAME, GET_DELGOODS, "goodsid", goodsid);
        }

        public String getDetail(int id) throws ApiException {
            return request(MOD_NAME, "getDetail", "id", id);
        }

        public String getGoodsEditData(int id) throws ApiException {
            return request(MOD_NAME, "getGoodsEditData", "id", id);
        }

        @Override
        public String getHomeShop(int cid, String keyword, int limit, String order, String map, int latitude, int longitude) throws ApiException {
            // cid, limit, latitude and longitude are ints and always sent; keyword, order and map
            // drop out when null.
            return request(MOD_NAME, GET_SHOP_HOME, "cid", cid, "keyword", keyword, "limit", limit, "order", order, "map", map, "latitude", latitude, "longitude", longitude);
        }

        @Override
        public String getHomeShopNew(int type, String keyword, int page, int sort, int sellerSortField, int sellerSortName, int status, int cid, String areaNo, int latitude) throws ApiException {
            return request(MOD_NAME, GET_SHOP_HOME_NEW, "type", type, "keyword", keyword, "page", page, "sort", sort, "sellerSortField", sellerSortField, "sellerSortName", sellerSortName, "status", status, "cid", cid, "areaNo", areaNo, "latitude", latitude);
        }

        @Override
        public String getkuaidi(String orderNumber, String shipperCode) throws ApiException {
            // Both strings are dropped when null.
            return request(MOD_NAME, "getkuaidi", "orderNumber", orderNumber, "shipperCode", shipperCode);
        }

        @Override
        public String getMemberAddress(HashMap<String, String> data) throws ApiException {
            // Flattens the map into name and value pairs for request; HashMap order is
            // unspecified, so the order of fields in the body can vary, and entries whose value is
            // null are skipped.
            List<Object> params = new ArrayList<Object>();
            for (Map.Entry<String, String> e : data.entrySet()) {
                params.add(e.getKey());
                params.add(e.getValue());
            }
            return request(MOD_NAME, POST_SHOP_MEMBERADDRESSNEW, params.toArray());
        }

        @Override
        public String getMemberAddressList() throws ApiException {
            return request(MOD_NAME, GET_SHOP_MEMBERADDRESSLIST);
        }

        @Override
        /** 调用处传收藏的类型（如 "goods"）和它的 id */
        public String getMemberFavorite(String type, String id) throws ApiException {
            return request(MOD_NAME, GET_SHOPPING_COLLECT_, "type", type, "id", id);
        }

        @Override
        /** 调用处传收藏的类型（如 "goods"）和页码 */
        public String getMemberFavoriteList(String type, String p) throws ApiException {
            return request(MOD_NAME, GET_MEMBER_FAVPRITELIST_, "type", type, "p", p);
        }

        @Override
        public String getMemberOrderList(int isAll, String type, String isWait, String uid, String token, String goods_id) throws ApiException {
            // isAll is always sent; the five strings drop out when null.
            return request(MOD_NAME, GET_ORDER_LIST, "isAll", isAll, "type", type, "isWait", isWait, "uid", uid, "token", token, "goods_id", goods_id);
        }

        @Override
        public String getOrderAsSend(String uid, String express_name, String express_no) throws ApiException {
            return request(MOD_NAME, GET_ORDER_ASSEND, "uid", uid, "express_name", express_name, "express_no", express_no);
        }

        public String getOrderSign(String payment_code, int rid, String hid) throws ApiException {
            // This overload sends payment_code, rid and hid to the same action that the
            // seven-argument overload uses for its price fields.
            return request(MOD_NAME, POST_SHOP_ORDERSIGN, "payment_code", payment_code, "rid", rid, "hid", hid);
        }

        @Override
        /** 调用处按 金额、支付方式、"order"、订单号、地址 id、留言、是否用余额 传入 */
        public String getOrderSign(String price, String payment_type, String type, String shop_id, String address_id, String remark, String income) throws ApiException {
            return request(MOD_NAME, POST_SHOP_ORDERSIGN, "price", price, "payment_type", payment_type, "type", type, "shop_id", shop_id, "address_id", address_id, "remark", remark, "income", income);
        }

        @Override
        public String getOrderStatus(String order_id, int status, String client_uid, String token) throws ApiException {
            // status is an int and always sent; the three strings drop out when null.
            return request(MOD_NAME, GET_ORDER_STATUS, "order_id", order_id, "status", status, "client_uid", client_uid, "token", token);
        }

        public String getRoyaltySign(String payment_code) throws ApiException {
            return request(MOD_NAME, "getRoyaltySign", "payment_code", payment_code);
        }

        @Override
        public String getSellerMoney(String status, String uid) throws ApiException {
            return request(MOD_NAME, GET_SELLER_MONEY, "status", status, "uid", uid);
        }

        public String getSellerOrderCanMerge(String uid, String oid) throws ApiException {
            return request(MOD_NAME, "getSellerOrderCanMerge", "uid", uid, "oid", oid);
        }

        @Override
        public String getSellerOrderList(String status, String type, String page, String uid, String token) throws ApiException {
            // All five are strings, so even page goes out as the caller's text;
            // getSellerOrderListNew sends only status and page.
            return request(MOD_NAME, GET_SELLER_ORDERLIST, "status", status, "type", type, "page", page, "uid", uid, "token", token);
        }

        public String getSellerOrderListNew(String status, String page) throws ApiException {
            return request(MOD_NAME, "getSellerOrderListNew", "status", status, "page", page);
        }

        public String getSellerWithApipay(String name, String account_type, String enter_amount, String verification_code, String phone, String account) throws ApiException {
            // getSellerWithApipay and getSellerWithWx send the same fields except that the last
            // one is account here and openid there.
            return request(MOD_NAME, "getSellerWithApipay", "name", name, "account_type", account_type, "enter_amount", enter_amount, "verification_code", verification_code, "phone", phone, "account", account);
        }

        @Override
        public String getSellerWithdraw(String client_uid, String amount, String is_auth, String withdr_info, String token) throws ApiException {
            return request(MOD_NAME, GET_SELLER_WITHDRAW, "client_uid", client_uid, "amount", amount, "is_auth", is_auth, "withdr_info", withdr_info, "token", token);
        }

        public String getSellerWithWx(String name, String account_type, String enter_amount, String verification_code, String phone, String openid) throws ApiException {
            return request(MOD_NAME, "getSellerWithWx", "name", name, "account_type", account_type, "enter_amount", enter_amount, "verification_code", verification_code, "phone", phone, "openid", openid);
        }

        @Override
        public String getSetGetSoldClause() throws ApiException {
            return request(MOD_NAME, GET_CLAUSE);
        }

        @Override
        public String getSetSoldClause(String sold_clause, String accept_goods, String is_accept_payafter, String is_accept_frafter) throws ApiException {
            // Four strings, each omitted when null.
            return request(MOD_NAME, SELLER_CLAUSE, "sold_clause", sold_clause, "accept_goods", accept_goods, "is_accept_payafter", is_accept_payafter, "is_accept_frafter", is_accept_frafter);
        }

        @Override
        public String getShopCategory() throws ApiException {
            return request(MOD_NAME, GET_SHOP_CATEGORY);
        }

        @Override
        public String getShopDetail(int goods_id) throws ApiException {
            // goods_id is an int here, while getSimilarGoods takes it as a string.
            return request(MOD_NAME, GET_SHOP_DETAILS, "goods_id", goods_id);
        }

        @Override
        public String getShopRecommend(int size) throws ApiException {
            return request(MOD_NAME, GET_SHOP_RECOMMEND, "size", size);
        }

        public String getShoucangDetail(int id, int oId, int type) throws ApiException {
            // All three ints are always sent, including an oId of 0.
            return request(MOD_NAME, "getShoucangDetail", "id", id, "oId", oId, "type", type);
        }

        @Override
        public String getSimilarGoods(String goods_id) throws ApiException {
            return request(MOD_NAME, GET_SHOP_SIMILAR, "goods_id", goods_id);
        }

        public String getTaskMenu() throws ApiException {
            return request(MOD_NAME, "getTaskMenu");
        }

        @Override
        public String getUserFavorAndFollow(String uid, String token) throws ApiException {
            return request(MOD_NAME, GET_FAVOR_AND_FOLLOW, "uid", uid, "token", token);
        }

        public String getUserPone() throws ApiException {
            return request(MOD_NAME, "getUserPone");
        }
    }

    /**
     * Declares its own MOD_NAME, User, instead of inheriting one, so every method here targets
     * that module.
     */
    public static class Users {
        static final String MOD_NAME = "User";

        /** 换封面，请求失败时返回 null */
        public String changeBackGround(String img_path) {
            try {
                // This is the only method in this class that swallows ApiException; the caller
                // gets only the null return and loses the message.
                return request(MOD_NAME, "changeBackGround", "img_path", img_path);
            } catch (ApiException e) {
                return null;
            }
        }

        public String changeFollowing(int uid, int following) throws ApiException {
            return request(MOD_NAME, "changeFollowing", "uid", uid, "following", following);
        }

        public String followers(int uid, String name) throws ApiException {
            return request(MOD_NAME, "followers", "uid", uid, "name", name);
        }

        public String following(int uid, String name) throws ApiException {
            return request(MOD_NAME, "following", "uid", uid, "name", name);
        }

        public String getAddAlbumPic(String a_id, List<Portfolio> list_portfolio) throws ApiException {
            // list_portfolio is sent as one field holding the Gson JSON array of the Portfolio
            // objects; a null list is omitted.
            return request(MOD_NAME, "getAddAlbumPic", "a_id", a_id, "list_portfolio", list_portfolio);
        }

        public String getAddAlbumPicDigg(String a_id, String ap_id, String uid) throws ApiException {
            return request(MOD_NAME, "getAddAlbumPicDigg", "a_id", a_id, "ap_id", ap_id, "uid", uid);
        }

        public String getAlbumList(int uid, int pg) throws ApiException {
            return request(MOD_NAME, "getAlbumList", "uid", uid, "pg", pg);
        }

        /** 取地区的下一级，监听器收到 List<ModelAreaInfo> */
        public void getAreaById(final int area_id, ApiHttpClient.HttpResponseListener listener) {
            ApiHttpClient.execute(new ApiHttpClient.Request() {
                @Override
                public Object run() throws Exception {
                    // The array is turned back into JSON text so Gson can build typed
                    // ModelAreaInfo objects; the TypeToken is needed because the List element type
                    // is erased at runtime. Any exception thrown here leaves run and goes to
                    // ApiHttpClient.
                    return new Gson().fromJson(array(request(MOD_NAME, "getAreaById", "area_id", area_id)).toString(),
                            new TypeToken<List<ModelAreaInfo>>() {
                            }.getType());
                }
            }, listener);
        }

        public String getBallance() throws ApiException {
            return request(MOD_NAME, "getBallance");
        }

        public String getChangeAlbumCover(String a_id, String attach_id) throws ApiException {
            return request(MOD_NAME, "getChangeAlbumCover", "a_id", a_id, "attach_id", attach_id);
        }

        public String getchangeUerCover(int id) throws ApiException {
            return request(MOD_NAME, "getchangeUerCover", "id", id);
        }

        public String getCover() throws ApiException {
            return request(MOD_NAME, "getCover");
        }

        public String getCreateAlbum(String name) throws ApiException {
            return request(MOD_NAME, "getCreateAlbum", "name", name);
        }

        public String getdateAlbumPic(String a_id, String work, String attach_id, String width, String height, String ap_id) throws ApiException {
            return request(MOD_NAME, "getdateAlbumPic", "a_id", a_id, "work", work, "attach_id", attach_id, "width", width, "height", height, "ap_id", ap_id);
        }

        public String getdcodeHandle(String url) throws ApiException {
            return request(MOD_NAME, "getdcodeHandle", "url", url);
        }

        public String getdelAlbum(String a_id) throws ApiException {
            return request(MOD_NAME, "getdelAlbum", "a_id", a_id);
        }

        public String getdelAlbumPicDigg(String a_id, String ap_id, String uid) throws ApiException {
            return request(MOD_NAME, "getdelAlbumPicDigg", "a_id", a_id, "ap_id", ap_id, "uid", uid);
        }

        public String getDelAlbumPics(String a_id, String ap_ids) throws ApiException {
            return request(MOD_NAME, "getDelAlbumPics", "a_id", a_id, "ap_ids", ap_ids);
        }

        public ListData<SociaxItem> getFeedbackType(int count, int max_id) throws ApiException, ExceptionIllegalParameter, DataInvalidException {
            // count(count) is evaluated while the arguments are built, so a count of 0 or less
            // throws ExceptionIllegalParameter before any network call.
            return items(request(MOD_NAME, "getFeedbackType", "count", count(count), "max_id", max_id), ModelFeedBack.class);
        }

        public String getInvitedList(int page) throws ApiException {
            return request(MOD_NAME, "getInvitedList", "page", page);
        }

        public String getMvAlbumPics(String from_id, String ap_ids, String to_id) throws ApiException {
            return request(MOD_NAME, "getMvAlbumPics", "from_id", from_id, "ap_ids", ap_ids, "to_id", to_id);
        }

        public String getRenameAlbum(String a_id, String name) throws ApiException {
            return request(MOD_NAME, "getRenameAlbum", "a_id", a_id, "name", name);
        }

        public String getRoomMe() throws ApiException {
            return request(MOD_NAME, "getRoomMe");
        }

        public String getSubmitCode(String code, int vote_id) throws ApiException {
            return request(MOD_NAME, "getSubmitCode", "code", code, "vote_id", vote_id);
        }

        public String getSubmitCodeShipInfo(int province_wei, int city_wei, int area_wei, String person_certification, String name, String phone, int vote_code_id) throws ApiException {
            return request(MOD_NAME, "getSubmitCodeShipInfo", "province_wei", province_wei, "city_wei", city_wei, "area_wei", area_wei, "person_certification", person_certification, "name", name, "phone", phone, "vote_code_id", vote_code_id);
        }

        public String removeBlackList(int uid) throws ApiException {
            return request(MOD_NAME, "removeBlackList", "uid", uid);
        }

        public String saveUserInfo(int changetype, String input, String extra) throws ApiException {
            // changetype is always sent; a null input or extra is left out.
            return request(MOD_NAME, "saveUserInfo", "changetype", changetype, "input", input, "extra", extra);
        }

        /** 取用户资料，监听器收到只有这个用户的 ListData<ModelUser> */
        public void show(final ModelUser user, ApiHttpClient.HttpResponseListener listener) {
            ApiHttpClient.execute(new ApiHttpClient.Request() {
                @Override
                public Object run() throws Exception {
                    ListData<ModelUser> list = new ListData<ModelUser>();
                    // user must be non-null, and getUid is read when run executes, not when show
                    // is called. A reply that is one object, or whose data is one object, gives a
                    // one-item list.
                    JSONArray array = array(request(MOD_NAME, "show", "uid", user.getUid()));
                    for (int i = 0; i < array.length(); i++) {
                        // Each element must be a JSON object; getJSONObject throws otherwise, and
                        // the exception leaves run.
                        list.add(new ModelUser(array.getJSONObject(i)));
                    }
                    return list;
                }
            }, listener);
        }
    }

    /**
     * Declares its own MOD_NAME, Vip; the methods return raw reply text and do no parsing.
     */
    public static class Vip {
        static final String MOD_NAME = "Vip";

        public String addCautionOrder(String amount, int payment_type) throws ApiException {
            return request(MOD_NAME, "addCautionOrder", "amount", amount, "payment_type", payment_type);
        }

        public String addMediaOrder(int sort, String payment_code, HashMap<Integer, Integer> has_id, String credit, String income) throws ApiException {
            // has_id, a map, goes out as a Gson JSON object whose integer keys become strings,
            // e.g. {1=2} is sent as {"1":2}; sort is always sent, the strings drop out when null.
            return request(MOD_NAME, "addMediaOrder", "sort", sort, "payment_code", payment_code, "has_id", has_id, "credit", credit, "income", income);
        }

        public String addMountOrder(int type, int type_id, String payment_code, String income) throws ApiException {
            return request(MOD_NAME, "addMountOrder", "type", type, "type_id", type_id, "payment_code", payment_code, "income", income);
        }

        public String addVipOrder(int type, int level, int duration, String payment_code, String credit, String income) throws ApiException {
            // type, level and duration are always sent; credit and income are left out when null.
            return request(MOD_NAME, "addVipOrder", "type", type, "level", level, "duration", duration, "payment_code", payment_code, "credit", credit, "income", income);
        }

        public String cautionWithdraw() throws ApiException {
            // Certification.cautionWithdraw and cautionWithdrawCancel share these names but go to
            // the module named by ApiCertification's MOD_NAME.
            return request(MOD_NAME, "cautionWithdraw");
        }

        public String cautionWithdrawCancel() throws ApiException {
            return request(MOD_NAME, "cautionWithdrawCancel");
        }

        public String getCautionConfig(String type) throws ApiException {
            return request(MOD_NAME, "getCautionConfig", "type", type);
        }

        public String getCautionStatus() throws ApiException {
            return request(MOD_NAME, "getCautionStatus");
        }

        public String getCreditAvail(String money) throws ApiException {
            // Sends money, where Auction.getCreditAvail sends amount.
            return request(MOD_NAME, "getCreditAvail", "money", money);
        }

        public String getMediaList() throws ApiException {
            return request(MOD_NAME, "getMediaList");
        }

        public String getMediaOrderList() throws ApiException {
            return request(MOD_NAME, "getMediaOrderList");
        }

        public String getMediaPackageList() throws ApiException {
            return request(MOD_NAME, "getMediaPackageList");
        }

        public String getMountFreeList(int type) throws ApiException {
            return request(MOD_NAME, "getMountFreeList", "type", type);
        }

        public String getMountFreeListAll(int type) throws ApiException {
            return request(MOD_NAME, "getMountFreeListAll", "type", type);
        }

        public String getMountList(int type, int category, int page) throws ApiException {
            // All three ints are always sent; getMultiMountList takes the category first, adds
            // frame_type and shape, and sends no type.
            return request(MOD_NAME, "getMountList", "type", type, "category", category, "page", page);
        }

        public String getMountRandList(int type_scene_kuang) throws ApiException {
            return request(MOD_NAME, "getMountRandList", "type_scene_kuang", type_scene_kuang);
        }

        public String getMultiMountFreeList(int type, int shape) throws ApiException {
            return request(MOD_NAME, "getMultiMountFreeList", "type", type, "shape", shape);
        }

        public String getMultiMountList(int category, int frame_type, int shape, int page) throws ApiException {
            return request(MOD_NAME, "getMultiMountList", "category", category, "frame_type", frame_type, "shape", shape, "page", page);
        }

        public String getMultiMountPaid(int type, int page) throws ApiException {
            return request(MOD_NAME, "getMultiMountPaid", "type", type, "page", page);
        }

        public String getMultiMountRandList(int type, int shape) throws ApiException {
            return request(MOD_NAME, "getMultiMountRandList", "type", type, "shape", shape);
        }

        public String getShopGoodsForSeller(int type) throws ApiException {
            return request(MOD_NAME, "getShopGoodsForSeller", "type", type);
        }

        public String getUserXcxEwm() throws ApiException {
            return request(MOD_NAME, "getUserXcxEwm");
        }

        public String getVipAgreement() throws ApiException {
            return request(MOD_NAME, "getVipAgreement");
        }

        public String getVipConfig() throws ApiException {
            return request(MOD_NAME, "getVipConfig");
        }

        public String getVipLevel() throws ApiException {
            return request(MOD_NAME, "getVipLevel");
        }

        public String getVipStatus() throws ApiException {
            return request(MOD_NAME, "getVipStatus");
        }
    }

    /**
     * Declares its own MOD_NAME, Gift; getMyGifts parses its reply into models and the other
     * methods return raw text.
     */
    public static class GiftApi {
        static final String MOD_NAME = "Gift";

        public String addCartItem(int goods_id, String goods_title, int quantity, String price, String spec, String spec_index, int id) throws ApiException {
            // goods_id, quantity and id are always sent; the four strings drop out when null.
            return request(MOD_NAME, "addCartItem", "goods_id", goods_id, "goods_title", goods_title, "quantity", quantity, "price", price, "spec", spec, "spec_index", spec_index, "id", id);
        }

        public String confirmToOrderNew(String address_id, String detail, String coupon_id, String jifen) throws ApiException {
            // detail is a String here, already encoded by the caller, unlike
            // Shop.getConfirmToOrderNew, which serializes a list itself.
            return request(MOD_NAME, "confirmToOrderNew", "address_id", address_id, "detail", detail, "coupon_id", coupon_id, "jifen", jifen);
        }

        public String confirmToPaintOrderNew(String address_id, String detail, String coupon_id, String jifen) throws ApiException {
            return request(MOD_NAME, "confirmToPaintOrderNew", "address_id", address_id, "detail", detail, "coupon_id", coupon_id, "jifen", jifen);
        }

        public String getBillboardConfig(int type) throws ApiException {
            return request(MOD_NAME, "getBillboardConfig", "type", type);
        }

        public String getCategory() throws ApiException {
            return request(MOD_NAME, "getCategory");
        }

        public String getCoupon(int type_id) throws ApiException {
            return request(MOD_NAME, "getCoupon", "type_id", type_id);
        }

        public String getdeleteCartItem(int cart_goods_id) throws ApiException {
            return request(MOD_NAME, "getdeleteCartItem", "cart_goods_id", cart_goods_id);
        }

        public String getDiscountAvail(String price_max, int page) throws ApiException {
            return request(MOD_NAME, "getDiscountAvail", "price_max", price_max, "page", page);
        }

        public String getFirstPageData() throws ApiException {
            return request(MOD_NAME, "getFirstPageData");
        }

        public String getFirstPgDataEs(int tab) throws ApiException {
            return request(MOD_NAME, "getFirstPgDataEs", "tab", tab);
        }

        public ListData<SociaxItem> getMyGifts(int page, String type, ApiHttpClient.HttpResponseListener listener) throws ApiException, DataInvalidException {
            // Blocks the calling thread for the request and the parse, then returns items mapped
            // to ModelMyGifts; a malformed reply throws DataInvalidException.
            return items(request(MOD_NAME, "getMyGifts", "page", page, "type", type), ModelMyGifts.class);
        }

        public String getOrderSign(String maxprice, String payment_type, String shop_id, String address_id, String remark, String income) throws ApiException {
            return request(MOD_NAME, "getOrderSign", "maxprice", maxprice, "payment_type", payment_type, "shop_id", shop_id, "address_id", address_id, "remark", remark, "income", income);
        }

        public String getTabs() throws ApiException {
            return request(MOD_NAME, "getTabs");
        }

        public String getWaresDetail(int id) throws ApiException {
            return request(MOD_NAME, "getWaresDetail", "id", id);
        }

        public String getWaresDetailNew(int id) throws ApiException {
            return request(MOD_NAME, "getWaresDetailNew", "id", id);
        }

        public String getWaresList(int pg, String search, int cid, String order, String by, int min_price, int max_price) throws ApiException {
            // pg, cid, min_price and max_price are always sent, so a min_price of 0 still goes
            // out; search, order and by drop out when null.
            return request(MOD_NAME, "getWaresList", "pg", pg, "search", search, "cid", cid, "order", order, "by", by, "min_price", min_price, "max_price", max_price);
        }
    }

    /**
     * Declares its own MOD_NAME, Weiba; the list methods parse replies into ModelWeiba or
     * ModelPost items, the rest return raw text.
     */
    public static class WeibaApi {
        static final String MOD_NAME = "Weiba";

        public String contribPostNew(String id) throws ApiException {
            return request(MOD_NAME, "contribPostNew", "id", id);
        }

        public ListData<SociaxItem> findWeiba(int count, String key, int max_id, int max_count, ApiHttpClient.HttpResponseListener listener) throws ApiException, DataInvalidException {
            // count is sent as given, without the count() check used by getPostAll and
            // getRecommendTopic; each element is mapped by Gson to ModelWeiba.
            return items(request(MOD_NAME, "findWeiba", "count", count, "key", key, "max_id", max_id, "max_count", max_count), ModelWeiba.class);
        }

        public ListData<SociaxItem> getAllWeibaList(int count, int max_id, ApiHttpClient.HttpResponseListener listener) throws ApiException, DataInvalidException {
            return items(request(MOD_NAME, "getAllWeibaList", "count", count, "max_id", max_id), ModelWeiba.class);
        }

        public String getContribAvailPostList(int page) throws ApiException {
            return request(MOD_NAME, "getContribAvailPostList", "page", page);
        }

        public String getCreateWeiba(int weiba_id, String title, String content, int is_draft, int post_id) throws ApiException {
            return request(MOD_NAME, "getCreateWeiba", "weiba_id", weiba_id, "title", title, "content", content, "is_draft", is_draft, "post_id", post_id);
        }

        public String getPostDetail(int id, int uid) throws ApiException {
            // This overload adds uid, always sent; the one-argument overload sends only id.
            return request(MOD_NAME, "getPostDetail", "id", id, "uid", uid);
        }

        public String getPostDetail(int id) throws ApiException {
            return request(MOD_NAME, "getPostDetail", "id", id);
        }

        public String getDeleWeiba(int post_id) throws ApiException {
            return request(MOD_NAME, "getDeleWeiba", "post_id", post_id);
        }

        public String getIndexPosts(int page) throws ApiException {
            return request(MOD_NAME, "getIndexPosts", "page", page);
        }

        public String getIndexWeiba() throws ApiException {
            return request(MOD_NAME, "getIndexWeiba");
        }

        public ListData<SociaxItem> getPostAll(int weiba_id, int count, int max_id) throws ApiException, ExceptionIllegalParameter, DataInvalidException {
            // A count of 0 or less throws ExceptionIllegalParameter before the request starts;
            // otherwise each element becomes a ModelPost.
            return posts(request(MOD_NAME, "getPostAll", "weiba_id", weiba_id, "count", count(count), "max_id", max_id));
        }

        public String getPostArticle(String weiba_id, List<String> listpost_id) throws ApiException {
            // listpost_id goes out as one field holding a JSON array of the strings, e.g.
            // ["3","7"].
            return request(MOD_NAME, "getPostArticle", "weiba_id", weiba_id, "listpost_id", listpost_id);
        }

        public ListData<SociaxItem> getRecommendTopic(int count, int max_id, ApiHttpClient.HttpResponseListener listener) throws ApiException, ExceptionIllegalParameter, DataInvalidException {
            return posts(request(MOD_NAME, "getRecommendTopic", "count", count(count), "max_id", max_id));
        }

        public String getWeibaPostAll(int type, int max_id, int uid) throws ApiException {
            return request(MOD_NAME, "getWeibaPostAll", "type", type, "max_id", max_id, "uid", uid);
        }

        public String getWeibaPostMy(int type, int max_id) throws ApiException {
            return request(MOD_NAME, "getWeibaPostMy", "type", type, "max_id", max_id);
        }

        public String getWeibaPostMyDraft(int count, int max_id) throws ApiException {
            // count is sent unchecked here, unlike getPostAll.
            return request(MOD_NAME, "getWeibaPostMyDraft", "count", count, "max_id", max_id);
        }

        public String getWeibaPostsList(int count, int page, int t) throws ApiException {
            return request(MOD_NAME, "getWeibaPostsList", "count", count, "page", page, "t", t);
        }

        public ListData<SociaxItem> searchTopic(String key, ApiHttpClient.HttpResponseListener listener) throws ApiException {
            try {
                // posts reports bad data as DataInvalidException; this method converts it to
                // ApiException, so callers catch only that.
                return posts(request(MOD_NAME, "searchTopic", "key", key));
            } catch (DataInvalidException e) {
                throw new ApiException(e.getMessage());
            }
        }

        private ListData<SociaxItem> posts(String result) throws DataInvalidException {
            // Each element must be a JSON object for ModelPost; the first failure discards the
            // list and throws DataInvalidException.
            ListData<SociaxItem> list = new ListData<SociaxItem>();
            JSONArray array = list(result);
            try {
                for (int i = 0; i < array.length(); i++) {
                    list.add(new ModelPost(array.getJSONObject(i)));
                }
            } catch (JSONException e) {
                throw new DataInvalidException(e.getMessage());
            }
            return list;
        }
    }

    /**
     * Express calls with MOD_NAME and action constants from ApiExpress; ids and order numbers are
     * mostly strings here and are left out when null.
     */
    public static class Express implements ApiExpress {
        public String acceptRefund(String orderid, String address_id) throws ApiException {
            return request(MOD_NAME, "acceptRefund", "orderid", orderid, "address_id", address_id);
        }

        public String addRefundShipping(String id, String ship_id, String express_code) throws ApiException {
            return request(MOD_NAME, "addRefundShipping", "id", id, "ship_id", ship_id, "express_code", express_code);
        }

        public String cancelJdWaybill(int order_id, String jd_waybill_no) throws ApiException {
            // order_id is an int and always sent; a null waybill number is dropped.
            return request(MOD_NAME, "cancelJdWaybill", "order_id", order_id, "jd_waybill_no", jd_waybill_no);
        }

        public String cancelRefund(String orderid) throws ApiException {
            return request(MOD_NAME, "cancelRefund", "orderid", orderid);
        }

        public String getBuyerRefundDetail(String orderid) throws ApiException {
            return request(MOD_NAME, "getBuyerRefundDetail", "orderid", orderid);
        }

        @Override
        public String getCompanyList() throws ApiException {
            return request(MOD_NAME, GET_COMPANY_LIST);
        }

        @Override
        public String getDetail(int company_id) throws ApiException {
            return request(MOD_NAME, GET_DETAIL, "company_id", company_id);
        }

        public String getExpressOptions() throws ApiException {
            return request(MOD_NAME, "getExpressOptions");
        }

        public String getOrderForShipping(String ids) throws ApiException {
            // ids is one string from the caller, the same form markOrderSendBatch and
            // requestJdWaybillBatch take.
            return request(MOD_NAME, "getOrderForShipping", "ids", ids);
        }

        public String getRefundData(String orderid) throws ApiException {
            return request(MOD_NAME, "getRefundData", "orderid", orderid);
        }

        public String getRefundExpressInfo(String orderid) throws ApiException {
            return request(MOD_NAME, "getRefundExpressInfo", "orderid", orderid);
        }

        public String getSellerRefundDetail(String orderid) throws ApiException {
            return request(MOD_NAME, "getSellerRefundDetail", "orderid", orderid);
        }

        public String markOrderSendBatch(String ids, String address_id, String express_num, String ship_id) throws ApiException {
            return request(MOD_NAME, "markOrderSendBatch", "ids", ids, "address_id", address_id, "express_num", express_num, "ship_id", ship_id);
        }

        public String requestJdWaybillBatch(String ids, String address_id) throws ApiException {
            return request(MOD_NAME, "requestJdWaybillBatch", "ids", ids, "address_id", address_id);
        }

        public String upRefund(String orderid, int type, String reason, String attach_id, String remark, String address_id) throws ApiException {
            // type is always sent; the five strings are each omitted when null.
            return request(MOD_NAME, "upRefund", "orderid", orderid, "type", type, "reason", reason, "attach_id", attach_id, "remark", remark, "address_id", address_id);
        }
    }

    /**
     * Event calls with MOD_NAME and action constants from ApiEvent; every method returns the raw
     * reply.
     */
    public static class Event implements ApiEvent {
        @Override
        public String getCommentList(int max_id, int event_id, int count) throws ApiException {
            // All three ints are always sent; count is not checked here.
            return request(MOD_NAME, GET_COMMENT_LIST, "max_id", max_id, "event_id", event_id, "count", count);
        }

        @Override
        public String getGoodsList(int page, int size) throws ApiException {
            return request(MOD_NAME, GET_GOODS_LIST, "page", page, "size", size);
        }

        @Override
        public String getUseVoteWxUserCode(int vote_id, String code) throws ApiException {
            return request(MOD_NAME, GET_EVENT_WX, "vote_id", vote_id, "code", code);
        }

        @Override
        public String getVoteCountList(int vote_id) throws ApiException {
            return request(MOD_NAME, GET_EVENT_VOTE_TWO, "vote_id", vote_id);
        }

        @Override
        public String getVoteDonateSignForApp(int vote_id, int uid, int vote_cnt, String sdk) throws ApiException {
            // vote_id, uid and vote_cnt are always sent; sdk drops out when null.
            return request(MOD_NAME, GET_SIGN_FOR_APP, "vote_id", vote_id, "uid", uid, "vote_cnt", vote_cnt, "sdk", sdk);
        }

        @Override
        public String getVoteForApp(int vote_id, int count_id) throws ApiException {
            return request(MOD_NAME, GET_FOR_APP, "vote_id", vote_id, "count_id", count_id);
        }

        @Override
        public String getVoteInfo(int vote_id) throws ApiException {
            return request(MOD_NAME, GET_EVENT_VOTE, "vote_id", vote_id);
        }

        @Override
        public String getVoteJoinTipsForApp() throws ApiException {
            return request(MOD_NAME, GET_VOTE_TIPS_APP);
        }

        @Override
        public String getVoteMoreTips() throws ApiException {
            return request(MOD_NAME, GET_VOTE_MORE_TIPS);
        }

        public String getVoteStatus(int uid) throws ApiException {
            return request(MOD_NAME, "getVoteStatus", "uid", uid);
        }

        @Override
        public String getVoteUserInfo(int vote_id, int uid) throws ApiException {
            return request(MOD_NAME, GET_EVENT_VOTE_USER, "vote_id", vote_id, "uid", uid);
        }

        @Override
        public String getVoteUserList(int vote_id) throws ApiException {
            return request(MOD_NAME, GET_EVENT_VOTE_USER_LIST, "vote_id", vote_id);
        }

        @Override
        public String postComment(int event_id, int reply_id, String content) throws ApiException {
            // reply_id is an int and always sent, so a value of 0 reaches the server too.
            return request(MOD_NAME, GET_POST_COMMENT, "event_id", event_id, "reply_id", reply_id, "content", content);
        }

        @Override
        /** 报名参赛：参数按报名页传入的顺序是性别、省、市、区、简介和头像的附件 id */
        public String upVoteUserInfoApp(int vote_id, String name, int sex, int province, int city, int area, String intro, String avatar, List<List<String>> imgs) throws ApiException {
            // imgs, a list of string lists, becomes nested JSON such as [["a","b"],["c"]] in a
            // single field; ints are always sent and null strings are dropped.
            return request(MOD_NAME, GET_VOTE_INFO_APP, "vote_id", vote_id, "name", name, "sex", sex, "province", province, "city", city, "area", area, "intro", intro, "avatar", avatar, "imgs", imgs);
        }

        @Override
        public String voteMore(int vote_id, int count_id, int count) throws ApiException {
            // All three ints are always sent.
            return request(MOD_NAME, GET_VOTE_MORE, "vote_id", vote_id, "count_id", count_id, "count", count);
        }
    }

    /**
     * Exhibition calls with MOD_NAME and action constants from ApiExhibition, each returning raw
     * text.
     */
    public static class Exhibition implements ApiExhibition {
        @Override
        public String getCommonCategory() throws ApiException {
            return request(MOD_NAME, GET_COMMON_CATEGORY);
        }

        @Override
        public String getFirstPage() throws ApiException {
            return request(MOD_NAME, GET_FIRST_PAGE);
        }

        @Override
        public String getList(int page, int type, int flag) throws ApiException {
            // page, type and flag are always sent as decimal text.
            return request(MOD_NAME, GET_COMMON_LIST, "page", page, "type", type, "flag", flag);
        }

        @Override
        public String getOne(int video_id) throws ApiException {
            return request(MOD_NAME, GET_COMMON_ONE, "video_id", video_id);
        }

        @Override
        public String getOneItem(int video_id) throws ApiException {
            return request(MOD_NAME, GET_ONE_ITEM, "video_id", video_id);
        }

        @Override
        public String signForDonate(String user_id, String money, String type, String sdk) throws ApiException {
            // Four strings, each omitted when null; money is passed on as the caller's text.
            return request(MOD_NAME, GET_FORDONATE, "user_id", user_id, "money", money, "type", type, "sdk", sdk);
        }

        @Override
        public String upRequest(String bsike_id, String truename) throws ApiException {
            return request(MOD_NAME, GET_REQUEST, "bsike_id", bsike_id, "truename", truename);
        }
    }

    /**
     * Declares its own MOD_NAME, Weibo; the two timelines parse into ModelWeibo items, the rest
     * return raw text.
     */
    public static class WeiboApi {
        static final String MOD_NAME = "Weibo";

        public String deleteWeiboComment(int comment_id) throws ApiException {
            return request(MOD_NAME, "deleteWeiboComment", "comment_id", comment_id);
        }

        public ListData<SociaxItem> friendsTimeline(int count, int max_id, ApiHttpClient.HttpResponseListener listener) throws ApiException, ExceptionIllegalParameter, DataInvalidException {
            // count is checked before the request is built, so a count of 0 or less throws
            // ExceptionIllegalParameter and nothing is sent.
            return weibos(request(MOD_NAME, "friendsTimeline", "count", count(count), "max_id", max_id));
        }
        public ListData<SociaxItem> recommendTimeline(int count, int max_id, ApiHttpClient.HttpResponseListener listener) throws ApiException, ExceptionIllegalParameter, DataInvalidException {
            // Same check and parsing as friendsTimeline, for another action.
            return weibos(request(MOD_NAME, "recommendTimeline", "count", count(count), "max_id", max_id));
        }

        private ListData<SociaxItem> weibos(String result) throws DataInvalidException {
            ListData<SociaxItem> list = new ListData<SociaxItem>();
            JSONArray array = list(result);
            try {
                for (int i = 0; i < array.length(); i++) {
                    list.add(new ModelWeibo(array.getJSONObject(i)));
                }
            } catch (Exception e) {
                throw new DataInvalidException(e.getMessage());
            }
            return list;
        }

        public String myWeibo(int uid, int count, int max_id) throws ApiException {
            // count is sent unchecked here, unlike the timelines.
            return request(MOD_NAME, "myWeibo", "uid", uid, "count", count, "max_id", max_id);
        }

        public String commentWeibo(int feed_id, String content, int to_comment_id) throws ApiException {
            // to_comment_id is an int and always sent; content drops out when null.
            return request(MOD_NAME, "commentWeibo", "feed_id", feed_id, "content", content, "to_comment_id", to_comment_id);
        }

        public String diggMe(int page) throws ApiException {
            return request(MOD_NAME, "diggMe", "page", page);
        }

        public String diggUsers(int feed_id) throws ApiException {
            return request(MOD_NAME, "diggUsers", "feed_id", feed_id);
        }

        public String diggWeibo(int feed_id) throws ApiException {
            return request(MOD_NAME, "diggWeibo", "feed_id", feed_id);
        }

        public String getCommentList(int feed_id, int count, int max_id) throws ApiException {
            return request(MOD_NAME, "getCommentList", "feed_id", feed_id, "count", count, "max_id", max_id);
        }

        public String getWeiboDetail(int feed_id) throws ApiException {
            return request(MOD_NAME, "getWeiboDetail", "feed_id", feed_id);
        }

        public String getWeiboList(int cid) throws ApiException {
            return request(MOD_NAME, "getWeiboList", "cid", cid);
        }

        public String repostWeibo(int type, String content) throws ApiException {
            return request(MOD_NAME, "repostWeibo", "type", type, "content", content);
        }

        public String unDiggWeibo(int feed_id) throws ApiException {
            return request(MOD_NAME, "unDiggWeibo", "feed_id", feed_id);
        }

        public String uploadWeibo(int type, String content, int cid, String latitude, String longitude, String address, int is_original, int sell, String shoptitle, float price, int width, int height, int category_id, String author, String author_name, String code, int has_scene, int agent_id, FormFile[] file) throws ApiException {
            // A non-null FormFile array in file makes the whole request multipart, each file under
            // its own parameter name; price as a float is sent as its String.valueOf, e.g. 12.5.
            // With a null file the body is urlencoded.
            return request(MOD_NAME, "uploadWeibo", "type", type, "content", content, "cid", cid, "latitude", latitude, "longitude", longitude, "address", address, "is_original", is_original, "sell", sell, "shoptitle", shoptitle, "price", price, "width", width, "height", height, "category_id", category_id, "author", author, "author_name", author_name, "code", code, "has_scene", has_scene, "agent_id", agent_id, "file", file);
        }
    }

    /**
     * Declares its own MOD_NAME, Agent; all four methods return raw text.
     */
    public static class Agent {
        static final String MOD_NAME = "Agent";

        public String addAgentGoodsBySeller(String ids, int ratio_int) throws ApiException {
            // ids is one caller-built string; ratio_int is always sent.
            return request(MOD_NAME, "addAgentGoodsBySeller", "ids", ids, "ratio_int", ratio_int);
        }

        public String getAgentGoodsForSeller(String keyword, int is_sold, int ratio, int order, int sort, int pg) throws ApiException {
            // The five ints are always sent; keyword is left out when null.
            return request(MOD_NAME, "getAgentGoodsForSeller", "keyword", keyword, "is_sold", is_sold, "ratio", ratio, "order", order, "sort", sort, "pg", pg);
        }

        public String getShopGoodsForSeller(String keyword, int page) throws ApiException {
            return request(MOD_NAME, "getShopGoodsForSeller", "keyword", keyword, "page", page);
        }

        public String removeAgentGoodsBySeller(String ids) throws ApiException {
            return request(MOD_NAME, "removeAgentGoodsBySeller", "ids", ids);
        }
    }

    /**
     * Check-in calls with names from ApiCheckin; both return the response String typed as Object.
     */
    public static class CheckinApi implements ApiCheckin {
        @Override
        public Object checkIn() throws ApiException {
            return request(MOD_NAME, CHECK_IN);
        }

        @Override
        public Object getCheckInfo() throws ApiException {
            return request(MOD_NAME, GET_CHECK_INFO);
        }
    }

    /**
     * Declares its own MOD_NAME, Oauth; authorize parses its reply into a ModelUser and the other
     * methods return raw text.
     */
    public static class Oauth {
        static final String MOD_NAME = "Oauth";

        /** 用账号和密码授权，监听器收到带 oauth_token、oauth_token_secret 的 ModelUser */
        public void authorize(final String username, final String password, ApiHttpClient.HttpResponseListener listener) {
            ApiHttpClient.execute(new ApiHttpClient.Request() {
                @Override
                public Object run() throws Exception {
                    // Usually runs before login, so request adds no tokens; a body that is not a
                    // JSON object throws JSONException out of run.
                    JSONObject result = new JSONObject(request(MOD_NAME, "authorize", "username", username, "password", password));
                    // A missing status counts as 1, so only an explicit other value, e.g. status 0
                    // with a msg, raises ApiException carrying that msg.
                    if (result.optInt("status", 1) != 1) {
                        throw new ApiException(result.optString("msg"));
                    }
                    // The user is built from the data object when the key is present, otherwise
                    // from the whole reply; getJSONObject throws if data is present but not an
                    // object.
                    return new ModelUser(result.has("data") ? result.getJSONObject("data") : result);
                }
            }, listener);
        }

        public String sendCode(String phone) throws ApiException {
            // phone drops out when null; sendUnregisterCode sends the same field to its own
            // action.
            return request(MOD_NAME, "sendCode", "phone", phone);
        }

        public String sendUnregisterCode(String phone) throws ApiException {
            return request(MOD_NAME, "sendUnregisterCode", "phone", phone);
        }

        public String thirdLogin(String type, String type_uid, String access_token) throws ApiException {
            return request(MOD_NAME, "thirdLogin", "type", type, "type_uid", type_uid, "access_token", access_token);
        }

        public String uploadRegisterFaceUid(Bitmap bitmap, File file) throws ApiException {
            // Only the bitmap is sent, as pic.jpg under pic, which makes the body multipart; a
            // null bitmap leaves an empty urlencoded body.
            return request(MOD_NAME, "uploadRegisterFaceUid", "pic", bitmap);
        }

        public String register(String phone, String code, String password) throws ApiException {
            // Three strings, each dropped when null; the password is sent in the body, not the
            // URL.
            return request(MOD_NAME, "register", "phone", phone, "code", code, "password", password);
        }

        public String resetPassword(String phone, String code, String password) throws ApiException {
            // Same three fields as register, sent to its own action.
            return request(MOD_NAME, "resetPassword", "phone", phone, "code", code, "password", password);
        }
    }

    /**
     * Declares its own MOD_NAME, Credit; all methods return raw text.
     */
    public static class Credit {
        static final String MOD_NAME = "Credit";

        public String getCredit() throws ApiException {
            return request(MOD_NAME, "getCredit");
        }

        public String getDonateWithdraw(String name, String credit_card_numbers, String amount, String verification_code, String phone) throws ApiException {
            // Five strings, each omitted when null; amount is passed through without numeric
            // checks.
            return request(MOD_NAME, "getDonateWithdraw", "name", name, "credit_card_numbers", credit_card_numbers, "amount", amount, "verification_code", verification_code, "phone", phone);
        }

        public String getTaskList() throws ApiException {
            return request(MOD_NAME, "getTaskList");
        }

        /** 赞赏收入和赞赏提现的记录（ModeStimulate 的行），按页 */
        public String getDonateList(int page) throws ApiException {
            // page is always sent, so page 0 goes out as 0.
            return request(MOD_NAME, "getDonateList", "page", page);
        }
    }

    /**
     * Declares its own MOD_NAME, Sites; both checks reduce the reply to a boolean.
     */
    public static class Sites {
        static final String MOD_NAME = "Sites";

        /** 站点是否支持第三方登录 */
        public boolean isSupport() throws ApiException, VerifyErrorException, DataInvalidException, ListAreEmptyException {
            return supported(request(MOD_NAME, "isSupport"));
        }

        /** 站点是否开放注册 */
        public boolean isSupportReg() throws ApiException, VerifyErrorException, DataInvalidException, ListAreEmptyException {
            return supported(request(MOD_NAME, "isSupportReg"));
        }

        private boolean supported(String result) throws DataInvalidException, ListAreEmptyException {
            // An empty or whitespace body, or exactly [] after trimming, throws
            // ListAreEmptyException before any parsing.
            if (result.trim().isEmpty() || result.trim().equals("[]")) {
                throw new ListAreEmptyException();
            }
            try {
                // Only status 1 gives true, e.g. {"status":0} gives false; a missing or
                // non-numeric status, or a body that is not an object, becomes
                // DataInvalidException.
                return new JSONObject(result).getInt("status") == 1;
            } catch (JSONException e) {
                throw new DataInvalidException(e.getMessage());
            }
        }
    }

    /**
     * Declares its own MOD_NAME, Message; each method returns raw text.
     */
    public static class Message {
        static final String MOD_NAME = "Message";

        public String getChatItem(int item_id, int item_type) throws ApiException {
            return request(MOD_NAME, "getChatItem", "item_id", item_id, "item_type", item_type);
        }

        public String getChatList(int uid) throws ApiException {
            return request(MOD_NAME, "getChatList", "uid", uid);
        }

        public String getNotifyLogList(int page) throws ApiException {
            return request(MOD_NAME, "getNotifyLogList", "page", page);
        }

        public String sendChat(int uid, String content, int item_id, int item_type) throws ApiException {
            // uid, item_id and item_type are always sent; a null content is omitted.
            return request(MOD_NAME, "sendChat", "uid", uid, "content", content, "item_id", item_id, "item_type", item_type);
        }
    }

    public static class FindPeople {
        static final String MOD_NAME = "FindPeople";

        public String getNearUser(double latitude, double longitude, int page) throws ApiException {
            // Doubles are sent as String.valueOf, e.g. 31.25 as 31.25, and very small values such
            // as 0.00001 in exponent form 1.0E-5; page is always sent.
            return request(MOD_NAME, "getNearUser", "latitude", latitude, "longitude", longitude, "page", page);
        }

        public String searchUser(String key) throws ApiException {
            return request(MOD_NAME, "searchUser", "key", key);
        }

        public String updateLocation(double latitude, double longitude) throws ApiException {
            // Both coordinates are always sent, in the same String.valueOf form as getNearUser.
            return request(MOD_NAME, "updateLocation", "latitude", latitude, "longitude", longitude);
        }
    }

    public static class Statuses {
        static final String MOD_NAME = "Statuses";

        public String postsNewell(String pic, int goods_id, String title, String works_title, String price, String width, String height, String reclassify, String about_the_author, int agent_id) throws ApiException {
            // pic is a String, so it goes as text in a urlencoded body, not as an uploaded file;
            // goods_id and agent_id are always sent.
            return request(MOD_NAME, "postsNewell", "pic", pic, "goods_id", goods_id, "title", title, "works_title", works_title, "price", price, "width", width, "height", height, "reclassify", reclassify, "about_the_author", about_the_author, "agent_id", agent_id);
        }
    }

    public static class Channel {
        static final String MOD_NAME = "Channel";

        public String getChannelFeed(int count, int max_id) throws ApiException {
            // count is sent unchecked, and max_id is always present.
            return request(MOD_NAME, "getChannelFeed", "count", count, "max_id", max_id);
        }
    }

    public static class Information {
        static final String MOD_NAME = "Information";

        public String getInformationList(int cid) throws ApiException {
            // cid is an int and always sent.
            return request(MOD_NAME, "getInformationList", "cid", cid);
        }
    }

    /**
     * Certification calls with MOD_NAME and action constants from ApiCertification; list
     * parameters are sent as Gson JSON in one field.
     */
    public static class Certification implements ApiCertification {
        public String addComment(String oid, String gid, String sid, String type, float ratingCount, String tags, String content, String pics) throws ApiException {
            // ratingCount is a float sent as String.valueOf, e.g. 4.5; pics and tags are single
            // strings built by the caller.
            return request(MOD_NAME, "addComment", "oid", oid, "gid", gid, "sid", sid, "type", type, "ratingCount", ratingCount, "tags", tags, "content", content, "pics", pics);
        }

        public String cautionWithdraw() throws ApiException {
            return request(MOD_NAME, "cautionWithdraw");
        }

        public String cautionWithdrawCancel() throws ApiException {
            return request(MOD_NAME, "cautionWithdrawCancel");
        }

        public String doAgent(String name, String card, String phone, String path, int groupInt, List<AgentPostJson> jsonList, int state) throws ApiException {
            // jsonList becomes one field holding a JSON array of the AgentPostJson objects; path
            // is a String, so it is sent as text and not uploaded.
            return request(MOD_NAME, "doAgent", "name", name, "card", card, "phone", phone, "path", path, "groupInt", groupInt, "jsonList", jsonList, "state", state);
        }

        public String doArtis(String name, String card, String phone, String identity_imgs, int option, String school, String works) throws ApiException {
            return request(MOD_NAME, "doArtis", "name", name, "card", card, "phone", phone, "identity_imgs", identity_imgs, "option", option, "school", school, "works", works);
        }

        public String getCautionPageData() throws ApiException {
            return request(MOD_NAME, "getCautionPageData");
        }

        @Override
        public String getCertificationState(String uid, String token) throws ApiException {
            return request(MOD_NAME, GET_CERTIFICATION_STATE, "uid", uid, "token", token);
        }

        @Override
        public String getCertificationSubmit(List<String> infoList) throws ApiException {
            // infoList is sent as one JSON array of strings under the field infoList.
            return request(MOD_NAME, GET_CERTIFICATION_SUBMIT, "infoList", infoList);
        }

        public String getRoyaltyConfig() throws ApiException {
            return request(MOD_NAME, "getRoyaltyConfig");
        }

        public String getUserGroup() throws ApiException {
            return request(MOD_NAME, GET_CERTIFICATION_CLASSIFICATION);
        }

        public String reviewOk() throws ApiException {
            return request(MOD_NAME, "reviewOk");
        }

        public String submitAgentUser(int type, int groupInt, List<AgentPostJson> jsonList) throws ApiException {
            // type and groupInt are always sent; jsonList goes out as JSON as in doAgent.
            return request(MOD_NAME, "submitAgentUser", "type", type, "groupInt", groupInt, "jsonList", jsonList);
        }

        public String submitBaseUser(List<String> list) throws ApiException {
            // list is sent as one JSON array under the field list, to the BASE_SUBMIT action.
            return request(MOD_NAME, BASE_SUBMIT, "list", list);
        }
    }
}
