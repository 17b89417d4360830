package com.obrevex.speedlib.api;

import java.util.Map;

/**
 * Handed in by the game to AiShouYou.init: where the remote config lives and its query.
 */
public interface InitConfigCallback {
    String getConfigUrl();

    Map<String, String> getParams();
}
