// Stand-in for the EasyRefreshLayout library's LoadModel: how EasyRefreshLayout loads more when
// its list reaches the end. NONE turns load-more off; COMMON_MODEL asks for more.
package com.ajguan.library;

public enum LoadModel {
    COMMON_MODEL,
    NONE
}
