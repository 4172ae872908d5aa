/*
 * Builds WeChat share requests through the WeChat open SDK. A single shared instance from
 * getInstance holds the API handle it takes from MyApplication. Callers create a content object
 * with getTextContent, getImageContent or getWebpageContent, then pass it to share with a scene
 * value. share dispatches on the content type to a method that fills a WXMediaMessage and sends a
 * SendMessageToWX.Req. Image and link shares compress a thumbnail with compressBitmap before
 * sending. The content classes are non-static inner classes, so they can only be created through a
 * ShareHelper instance.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.Valvibex.info.app.MyApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

public class ShareHelper {
    public ShareHelper(Context context) {
        this.context = context;
        // wxApi is read after initWxApi is called, so these two lines must stay in this order.
        MyApplication.initWxApi();
        api = MyApplication.wxApi;
    }

    public static ShareHelper getInstance(Context context) {
        // The Context passed on the first call is the one kept for the life of the instance.
        // Contexts passed on later calls are ignored.
        if (instance == null) {
            instance = new ShareHelper(context);
        }

        return instance;
    }

    public final String buildTransactionId(final String type) {
        // Appends the current time in milliseconds to the type, so "webpage" becomes "webpage"
        // followed by the millisecond count. A null type gives the bare count. Two calls with the
        // same type in the same millisecond produce the same id.
        return ((type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis()));
    }

    /**
     * 获取纯文本分享内容
     * 
     * @param text
     *            文本
     * @return
     */
    public ShareContent getTextContent(final String text) {
        // Each call replaces the text content held in the field.
        textContent = new TextContent(text);
        return textContent;
    }

    /**
     * 获取图片分享内容
     * 
     * @param bitmap
     *            图片
     * @return
     */
    public ShareContent getImageContent(final Bitmap bitmap) {
        imageContent = new ImageContent(bitmap);
        return imageContent;
    }

    /**
     * 获取网页链接分享内容
     * 
     * @param title
     *            标题
     * @param desc
     *            描述
     * @param url
     *            链接URL
     * @param thumbnail
     *            缩略图
     * @return
     */
    public ShareContent getWebpageContent(final String title, final String desc, final String url, final Bitmap thumbnail) {

        webpageContent = new WebpageContent(title, desc, url, thumbnail);
        return webpageContent;
    }

    /**
     * 分享
     * 
     * @param shareContent
     *            分享内容
     * @param scene
     *            分享目标场景
     */
    public void share(final ShareContent shareContent, final int scene) {
        int shareType = shareContent.getType();
        // Dispatches on getType: 1 is text, 2 is image and 3 is webpage. Any other value sends
        // nothing.
        switch (shareType) {
        case ShareContent.TEXT:
            shareText(shareContent, scene);
            break;
        case ShareContent.IMAGE:
            shareImage(shareContent, scene);
            break;
        case ShareContent.WEBPAGE:
            shareWebpage(shareContent, scene);
            break;
        default:
            break;
        }
    }

    /**
     * 分享纯文本
     */
    public final void shareText(final ShareContent textContent, final int scene) {

        // Text content carries its text in getDescription, and that text fills both the text
        // object and the message description.
        final String text = textContent.getDescription();

        final WXTextObject wxTextObject = new WXTextObject();
        wxTextObject.text = text;

        final WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = wxTextObject;
        mediaMessage.description = text;

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("textshare");
        req.message = mediaMessage;
        req.scene = scene;
        api.sendReq(req);

    }

    /**
     * 分享图片
     */
    public final void shareImage(final ShareContent imageContent, final int scene) {
        // The full bitmap becomes the image payload. A separate 120x120 scaled copy is compressed
        // to serve as the thumbnail.
        this.thumbnail = imageContent.getBitmap();

        final WXImageObject wxImageObject = new WXImageObject(thumbnail);

        final WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = wxImageObject;

        // The scaled copy ignores the original aspect ratio. The true flag turns on filtering
        // while scaling.
        final Bitmap bitmap = Bitmap.createScaledBitmap(thumbnail, 120, 120, true);
        // The 120 passed to compressBitmap is a limit in KB; compression stops at the lowest quality
        // step if it cannot be reached.
        final byte[] bs = compressBitmap(bitmap, 120);// 设置缩略图
        mediaMessage.thumbData = bs;

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("imgshareappdata");
        req.message = mediaMessage;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * 分享网页（链接）
     * 
     * @param webpageContent
     *            网页分享内容
     */
    public final void shareWebpage(final ShareContent webpageContent, final int scene) {
        // The link thumbnail is compressed as given, without the scaling used on the image path.
        this.thumbnail = webpageContent.getBitmap();

        final WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = webpageContent.getUrl();

        final WXMediaMessage mediaMessage = new WXMediaMessage(wxWebpageObject);
        mediaMessage.title = webpageContent.getTitle();
        mediaMessage.description = webpageContent.getDescription();

        // Thumbnails for links are compressed toward a 32 KB limit.
        final byte[] bs = compressBitmap(thumbnail, 32);
        mediaMessage.thumbData = bs;

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.message = mediaMessage;
        req.scene = scene;
        api.sendReq(req);

    }

    /**
     * 压缩图片，逐步降低质量直到不超过limit KB或质量降到10
     * 
     * @param bmp
     * @return
     */
    public static byte[] compressBitmap(Bitmap bmp, int limit) {

        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first attempt is PNG, which is lossless, so the quality value has no effect on it.
        // Only output over limit*1024 bytes switches the method to WEBP. For example, with limit
        // 32 the threshold is 32768 bytes. The loop then tries WEBP at quality 100, 90, and so on
        // down to 20, and stops once quality reaches 10. The last output is returned even if it is
        // still over the limit.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int quality = 100;
        while (baos.toByteArray().length > limit * 1024 && quality != 10) {
            baos.reset();
            bmp.compress(Bitmap.CompressFormat.WEBP, quality, baos);
            quality -= 10;
        }
        return baos.toByteArray();
    }

    /** 最近一次创建的分享内容，每次分享都重新创建 */
    public ShareContent textContent;
    public ShareContent imageContent;
    public ShareContent webpageContent;

    /**
     * Held statically, so the context and the latest contents live as long as the class.
     */
    public static ShareHelper instance;
    /**
     * Taken from MyApplication.wxApi at construction. Every send goes through it.
     */
    public IWXAPI api;
    public Context context;
    /**
     * Each image or link share overwrites this with the bitmap it is sending.
     */
    public Bitmap thumbnail = null;

    /**
     * 分享内容抽取
     * 
     */
    public abstract class ShareContent {
        /**
         * Each subclass returns null from the getters it has no data for, so callers should only
         * read the getters that match getType.
         */
        public abstract String getTitle();

        public abstract String getUrl();

        public abstract String getDescription();

        public abstract Bitmap getBitmap();

        public abstract int getType();

        /** 内容类型 */
        static final int TEXT = 1;
        static final int IMAGE = 2;
        static final int WEBPAGE = 3;
    }

    /**
     * 纯文本
     * 
     */
    public class TextContent extends ShareContent {

        /**
         * Stores only the text. The title, URL and bitmap getters return null.
         */
        public TextContent(final String text) {
            this.text = text;
        }

        @Override
        public String getTitle() {
            return null;
        }

        @Override
        public String getUrl() {
            return null;
        }

        @Override
        public String getDescription() {
            return text;
        }

        @Override
        public Bitmap getBitmap() {
            return null;
        }

        @Override
        public int getType() {
            return ShareContent.TEXT;
        }

        public String text;

    }

    /**
     * 图片
     * 
     */
    public class ImageContent extends ShareContent {

        /**
         * Stores only the bitmap. Title, URL and description return null.
         */
        public ImageContent(final Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public String getTitle() {
            return null;
        }

        @Override
        public String getUrl() {
            return null;
        }

        @Override
        public String getDescription() {
            return null;
        }

        @Override
        public Bitmap getBitmap() {
            return bitmap;
        }

        @Override
        public int getType() {
            return ShareContent.IMAGE;
        }

        public Bitmap bitmap;

    }

    /**
     * 网页链接
     * 
     */
    public class WebpageContent extends ShareContent {

        /**
         * desc is returned by getDescription and thumbnail by getBitmap. shareWebpage compresses
         * that bitmap toward 32 KB.
         */
        public WebpageContent(final String title, final String desc, final String url, final Bitmap thumbnail) {
            this.title = title;
            this.description = desc;
            this.url = url;
            this.thumbnail = thumbnail;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public String getDescription() {
            return description;
        }

        @Override
        public Bitmap getBitmap() {
            return thumbnail;
        }

        @Override
        public int getType() {
            return ShareContent.WEBPAGE;
        }

        public String title;
        public String description;
        public String url;
        public Bitmap thumbnail;

    }
}
