package com.tormevex.base;

import com.tormevex.base.http.SuperDataMan;
import com.tormevex.tbook.online.PullListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad and feature configuration of the server, kept in prefs for the next start.
 */
public class AdMgr extends SuperDataMan {
    private static final String PREF_KEY = "config_ad_configs";
    private static AdMgr adMgr;
    private AdConfigs configs = new AdConfigs();

    public static synchronized AdMgr getAdMgr() {
        if (adMgr == null) {
            adMgr = new AdMgr();
            AdConfigs stored = ETMan.getMananger().getGson().fromJson(getPref(PREF_KEY, "{}"), AdConfigs.class);
            adMgr.configs = stored.complete();
        }
        return adMgr;
    }

    public void loadAdConfigsFromServer(final PullListener listener) {
        get("ad/config", AdConfigs.class, new PullListener() {
            @Override
            public void onFinish(Object data) {
                configs = ((AdConfigs) data).complete();
                savePref(PREF_KEY, ETMan.getMananger().getGson().toJson(configs));
                listener.onFinish(configs);
            }

            @Override
            public void onError(int errNo, Object data) {
                listener.onError(errNo, data);
            }

            @Override
            public void onFailedAfterTryALL() {
                listener.onFailedAfterTryALL();
            }
        });
    }

    public List<Splash> getSplash() {
        return configs.splash;
    }

    public List<Integer> getShelf() {
        return configs.shelf;
    }

    public List<Integer> getBanner() {
        return configs.banner;
    }

    public List<String> getTataFamily() {
        return configs.tataFamily;
    }

    public List<String> getSourceKey() {
        return configs.sourceKey;
    }

    /** The server's reply: each list may be missing. */
    public static class AdConfigs {
        List<Splash> splash;
        List<Integer> shelf;
        List<Integer> banner;
        List<String> tataFamily;
        List<String> sourceKey;

        AdConfigs complete() {
            if (splash == null) splash = new ArrayList<Splash>();
            if (shelf == null) shelf = new ArrayList<Integer>();
            if (banner == null) banner = new ArrayList<Integer>();
            if (tataFamily == null) tataFamily = new ArrayList<String>();
            if (sourceKey == null) sourceKey = new ArrayList<String>();
            return this;
        }
    }

    /** A splash ad entry: redirect "qq" names the third-party ad SDK, with its appId and posId. */
    public static class Splash {
        String redirect;
        String appId;
        String posId;

        public String getRedirect() {
            return redirect;
        }

        public String getAppId() {
            return appId;
        }

        public String getPosId() {
            return posId;
        }
    }
}
