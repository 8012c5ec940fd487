/*
 * Stores device id, user id, launch count and account, using the four InitKeys keys as entry
 * names. The store's name comes from the seed and primary key. Setters save values as given.
 * Device id and launch count defaults are encrypted through the shared CipherHolder cipher.
 */
package com.fenrilio.helper.init;

class InitSettings extends BasePreferences {

    private InitKeys keys;

    public InitSettings(InitKeys keys) {
        // The keys object is read before the field is assigned, because the super call needs its
        // seed and primary key first.
        super(KeyCodec.derive(keys.getRandomSeed() + keys.getPrimaryKey(), 5));
        this.keys = keys;
    }

    public void setDeviceId(String deviceId) {
        putString(keys.getPrimaryKey(), deviceId);
    }

    public String getDeviceId() {
        String deviceId = "";
        try {
            deviceId = getString(keys.getPrimaryKey(), CipherHolder.cipher.encrypt(String.valueOf(DefaultValue.INITIAL.value())));
        } catch (Exception e) {
            // On an encryption failure the empty string is returned.
            e.printStackTrace();
        }
        return deviceId;
    }

    public void setUserId(String userId) {
        putString(keys.getSecondaryKey(), userId);
    }

    public String getUserId() {
        // User id defaults to "0" and account to an empty string, both unencrypted.
        return getString(keys.getSecondaryKey(), "0");
    }

    public void setLaunchCount(String count) {
        putString(keys.getTertiaryKey(), count);
    }

    public String getLaunchCount() {
        String count = null;
        try {
            count = getString(keys.getTertiaryKey(), CipherHolder.cipher.encrypt("0"));
        } catch (Exception e) {
            // On an encryption failure null is returned.
            e.printStackTrace();
        }
        return count;
    }

    public void setAccount(String account) {
        putString(keys.getQuaternaryKey(), account);
    }

    public String getAccount() {
        return getString(keys.getQuaternaryKey(), "");
    }
}
