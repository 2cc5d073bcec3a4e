/*
 * A stateless singleton that creates AbstractRequest and MaCacheRequest objects, with each
 * overload choosing the salt, public key and service settings. The holder class delays creating
 * the instance until getInstance() is first called and relies on class initialisation for thread
 * safety.
 */
package com.pelbetix.base.http;

import com.pelbetix.base.MaBaseApplication;
import com.pelbetix.base.MaBaseManager;
import com.pelbetix.base.http.cache.MaCacheRequest;
import com.pelbetix.base.util.RSAUtil;

public class MaRequestManager {

    private MaRequestManager() {
    }

    public static MaRequestManager getInstance() {
        return MaRequestManagerHolder.mInstance;
    }

    private static class MaRequestManagerHolder {
        private static final MaRequestManager mInstance = new MaRequestManager();
    }

    public <T> MaCacheRequest<T> getCahceRequest(String url, boolean hasRandomSalt, String publicKey, boolean hasService, String service) {
        return new MaCacheRequest<>(false, url, hasRandomSalt, publicKey, hasService, service);
    }

    public <T> MaCacheRequest<T> getCahceRequest(String url) {
        // Takes its defaults from MaBaseManager with RSAUtil.RSA_PUBLICE as the key, while
        // AbstractRequest(url) passes an empty key.
        return new MaCacheRequest<>(false, url, MaBaseManager.getInstance().hasRandomSalt(), RSAUtil.RSA_PUBLICE, MaBaseManager.getInstance().hasParamService(), "");
    }

    public <T> MaCacheRequest<T> getCahceRequest(String url, boolean hasRandomSalt) {
        // Salt and service exclude each other here: true gives a salt with the random-salt key and
        // no service, while false gives the plain key and a service taken from the URL.
        return new MaCacheRequest<>(false, url, hasRandomSalt, hasRandomSalt ? MaBaseApplication.getInstance().getRandomSaltPublicKey() : MaBaseApplication.getInstance().getPublicKey(), !hasRandomSalt, "");
    }

    public <T> MaCacheRequest<T> getCahceRequest(String url, boolean hasRandomSalt, boolean hasService) {
        return new MaCacheRequest<>(false, url, hasRandomSalt, hasRandomSalt ? MaBaseApplication.getInstance().getRandomSaltPublicKey() : MaBaseApplication.getInstance().getPublicKey(), hasService, "");
    }

    public <T> MaCacheRequest<T> getCahceRequest(String url, String service) {
        // Passes straight to the two-argument MaCacheRequest constructor.
        return new MaCacheRequest<>(url, service);
    }

    public AbstractRequest getRequest(String url, String service) {
        return new AbstractRequest(url, service);
    }

    public AbstractRequest getRequest(String url) {
        // Builds a chain request, so no salt, key, service or parameter formatting is applied.
        return new AbstractRequest(url, true);
    }
}
