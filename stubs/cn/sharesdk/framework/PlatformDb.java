// Stands in for ShareSDK's PlatformDb (the signed-in account of a platform; share and sign-in service, not
// rebuilt). No sign-in ever succeeds, so it holds no account.
package cn.sharesdk.framework;

public class PlatformDb {

    public String getUserId() {
        return null;
    }

    public String getToken() {
        return null;
    }
}
