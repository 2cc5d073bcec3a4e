/*
 * Builds and runs one HTTP request through the shared MaHttpClient, set up by chained setters that
 * each return this. request() drops a repeat of the same URL and parameters seen within 200 ms and
 * records the attempt in RequestCacheDao. It then runs init(), which picks a salt and reformats
 * the parameters, and getResult() sends a GET or POST. upload, download and formUpload also run
 * init() first. Chain requests skip salt, key and service handling. The Call that is created is
 * kept in mCall so that cancel() and isCanceled() can reach it.
 */
package com.pelbetix.base.http;

import android.text.TextUtils;

import com.pelbetix.base.MaBaseApplication;
import com.pelbetix.base.MaBaseManager;
import com.pelbetix.base.bean.MaRequestCacheData;
import com.pelbetix.base.db.dao.RequestCacheDao;
import com.pelbetix.base.http.base.MaHttpClient;
import com.pelbetix.base.http.base.MaHttpUtils;
import com.pelbetix.base.http.base.MaRequest;
import com.pelbetix.base.http.base.MaRequestListener;
import com.pelbetix.base.http.progress.ProgressListener;
import com.fenvinor.school.util.GsonUtil;
import com.pelbetix.base.util.RSAUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class AbstractRequest extends MaRequest {

    /***
     * 是否是链接
     */
    protected boolean mIsChain = false;

    /***
     * 是否同步
     */
    protected boolean mSync = false;

    /***
     * 是否是UI线程运行
     */
    protected boolean mIsUIThread = true;

    /***
     * 请求方式：1 GET，2 POST
     */
    protected int mMethod = 2;

    /***
     * URL
     */
    protected String mUrl;

    /***
     * 加密的公钥
     */
    protected String mPublicKey;

    /***
     * 是否含有随机数
     */
    protected boolean mHasRandomSalt;

    /***
     * 加密的随机盐
     */
    protected String randomSalt;

    /***
     * 服务名
     */
    protected String mService;

    /***
     * 参数
     */
    protected Map<String, String> mRequestParams;

    /***
     * 文件参数
     */
    protected Map<String, List<File>> mFileParams;

    /**
     * Holds the Call from the last send. download() never sets it, and an mMethod other than 1 or
     * 2 leaves it as it was. While it is null, cancel() does nothing and isCanceled() returns
     * false.
     */
    protected Call mCall;

    /**
     * Passed unchanged to every MaHttpClient call; it stays null unless okHttpClientBuilder() was
     * called.
     */
    protected OkHttpClient.Builder mOkHttpClientBuilder;

    /**
     * Set only in init(), so getResult() and the send methods need init() to run first.
     */
    protected MaHttpClient mMaHttpClient;

    protected ProgressListener mProgressListener;

    /**
     * Passed to MaHttpClient on every send; execute() also receives mSync and mIsUIThread with it.
     */
    protected MaRequestListener mRequestListener;

    /**
     * The caller picks the chain flag; no key, salt flag or service is passed, and for a chain
     * request they would be ignored anyway.
     */
    public AbstractRequest(String url, boolean isChain) {
        this(isChain, url, false, "", false, "");
    }

    /**
     * Only non-chain requests keep the key, salt flag and service. If hasService is true and
     * service is empty, the name comes from the URL through MaHttpUtils; if hasService is false,
     * mService stays null.
     */
    public AbstractRequest(boolean isChain, String url, boolean hasRandomSalt, String publicKey, boolean hasService, String service) {
        this.mUrl = url;
        this.mIsChain = isChain;
        if (!isChain) {
            this.mPublicKey = publicKey;
            this.mHasRandomSalt = hasRandomSalt;
            if (hasService) {
                if (TextUtils.isEmpty(service)) {
                    this.mService = MaHttpUtils.getServcieFromUrl(url);
                } else {
                    this.mService = service;
                }
            }
        }
    }

    /**
     * The salt and service flags come from MaBaseManager, with an empty public key, and the
     * service is taken from the URL when the service flag is on.
     */
    public AbstractRequest(String url) {
        this(false, url, MaBaseManager.getInstance().hasRandomSalt(), "", MaBaseManager.getInstance().hasParamService(), "");
    }

    /**
     * Same as the URL-only form, but uses the given service unless it is empty.
     */
    public AbstractRequest(String url, String service) {
        this(false, url, MaBaseManager.getInstance().hasRandomSalt(), "", MaBaseManager.getInstance().hasParamService(), service);
    }

    /**
     * 初始化
     */
    protected void init() {
        // The client is fetched before the chain check so that chain requests still have one; they
        // keep a null salt and unformatted parameters.
        mMaHttpClient = MaHttpClient.getInstance();
        if (mIsChain) {
            return;
        }
        if (mHasRandomSalt) {
            // A salt built from the current time in milliseconds differs per request; otherwise
            // the application's stored salt is reused.
            randomSalt = System.currentTimeMillis() + "";
        } else {
            randomSalt = MaBaseApplication.getInstance().getSalt();
        }
        // The formatted map replaces the caller's map, so request() builds its cache key before
        // calling init().
        mRequestParams = MaHttpUtils.getFormatRequestParams(mRequestParams, mService, randomSalt);
    }

    protected String getResult(){
        String result = "";
        // Method 1 sends GET and 2 sends POST; any other value sends nothing and returns an empty
        // string while mCall is null.
        switch (mMethod) {
            case 1:
                mCall = mMaHttpClient.get(mUrl, RSAUtil.encryptByPublic(randomSalt), mRequestParams, mOkHttpClientBuilder);
                break;
            case 2:
                mCall = mMaHttpClient.post(mUrl, RSAUtil.encryptByPublic(randomSalt), mRequestParams, mOkHttpClientBuilder);
                break;
        }
        // The value from execute() becomes the return value of request().
        return mCall != null ? mMaHttpClient.execute(mCall, mRequestListener, mSync, mIsUIThread) : result;
    }

    /**
     * 请求都会调用这个方法
     */
    @Override
    public String request() {
        String result = "";
        // The key is the URL up to the first '?' plus the Gson JSON of the unformatted parameters;
        // for example "host/api?x=1" gives "host/api".
        MaRequestCacheData maRequestCacheData = RequestCacheDao.getInstance().getWholeCacheData(mUrl.split("[?]")[0], GsonUtil.getGson().toJson(mRequestParams));
        // A repeat with the same key within 200 ms returns an empty string without sending or
        // updating the record.
        if (maRequestCacheData != null && System.currentTimeMillis() - maRequestCacheData.getRequestTime() < 200) {//进行了重复请求
            return result;
        }
        // Records this attempt, so a repeat in the next 200 ms is dropped.
        RequestCacheDao.getInstance().request(mUrl.split("[?]")[0], GsonUtil.getGson().toJson(mRequestParams));
        init();
        result = getResult();
        return result;
    }

    /**
     * Sends only mFileParams and skips the duplicate check that request() does.
     */
    public void upload() {
        init();
        mCall = mMaHttpClient.upload(mUrl, RSAUtil.encryptByPublic(randomSalt), mFileParams, mOkHttpClientBuilder, mRequestListener, mProgressListener, mIsUIThread);
    }

    /**
     * No Call is stored here, so cancel() cannot stop a download.
     */
    public void download(File targetFile) {
        init();
        mMaHttpClient.download(mUrl, targetFile, mOkHttpClientBuilder, mProgressListener, mRequestListener, mIsUIThread);
    }

    /**
     * Sends both the text parameters formatted by init() and the files.
     */
    public void formUpload() {
        init();
        mCall = mMaHttpClient.formUpload(mUrl, RSAUtil.encryptByPublic(randomSalt), mRequestParams, mFileParams, mOkHttpClientBuilder, mRequestListener, mProgressListener, mIsUIThread);
    }

    public Call getCall() {
        return mCall;
    }

    /***
     * 取消接口请求
     */
    @Override
    public void cancel() {
        if (mCall != null) {
            mCall.cancel();
        }
    }

    public boolean isCanceled() {
        // Returns false before any Call exists.
        return mCall != null ? mCall.isCanceled() : false;
    }

    @Override
    public AbstractRequest sync(boolean sync) {
        this.mSync = sync;
        return this;
    }

    @Override
    public AbstractRequest method(int method) {
        this.mMethod = method;
        return this;
    }

    @Override
    public AbstractRequest okHttpClientBuilder(OkHttpClient.Builder okHttpClientBuilder) {
        this.mOkHttpClientBuilder = okHttpClientBuilder;
        return this;
    }

    public AbstractRequest progressListener(ProgressListener progressListener) {
        this.mProgressListener = progressListener;
        return this;
    }

    @Override
    public AbstractRequest requestListener(MaRequestListener requestListener) {
        this.mRequestListener = requestListener;
        return this;
    }

    @Override
    public AbstractRequest params(Map<String, String> paramMap) {
        this.mRequestParams = paramMap;
        return this;
    }

    /**
     * Each file is appended through the single-file overload, so files under an existing key are
     * kept and the new ones added after them. A null key throws NullPointerException from
     * ConcurrentHashMap.
     */
    public AbstractRequest fileParams(Map<String, File> fileParams) {
        if (this.mFileParams == null) {
            this.mFileParams = new ConcurrentHashMap<>();
        }
        for (Map.Entry<String, File> entry : fileParams.entrySet()) {
            fileParams(entry.getKey(), entry.getValue());
        }
        return this;
    }

    /**
     * Replaces any files already stored under the key; a null key or list throws
     * NullPointerException from ConcurrentHashMap.
     */
    public AbstractRequest fileParams(String key, List<File> files) {
        if (this.mFileParams == null) {
            this.mFileParams = new ConcurrentHashMap<>();
        }
        this.mFileParams.put(key, files);
        return this;
    }

    /**
     * For example, two calls with the key "img" leave a list of two files under that key.
     */
    public AbstractRequest fileParams(String key, File file) {
        if (this.mFileParams == null) {
            this.mFileParams = new ConcurrentHashMap<>();
        }
        List<File> files = mFileParams.get(key);
        // A key that already has files gets this file appended to a copy of its list.
        files = files == null ? new ArrayList<File>() : new ArrayList<File>(files);
        files.add(file);
        this.mFileParams.put(key, files);
        return this;
    }

    @Override
    public AbstractRequest isUIThread(boolean isUIThread) {
        this.mIsUIThread = isUIThread;
        return this;
    }
}
