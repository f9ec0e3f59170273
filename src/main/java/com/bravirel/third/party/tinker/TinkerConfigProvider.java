/*
 * Callback that reads remote config strings, records a patched version, and starts update checks
 * or update requests.
 */
package com.bravirel.third.party.tinker;

public interface TinkerConfigProvider {

    String getString(String name, String defaultValue);

    String getString(String name);

    void setFlag(String versionHash, boolean value);

    void checkUpdate();

    void requestUpdate(String updateUrl);
}
