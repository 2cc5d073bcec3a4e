// Stand-in for OkGo 2.x (com.lzy.net:okgo), not served by any registry: request parameters (name to value), here the common ones.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {
    public final Map<String, String> params = new LinkedHashMap<>();
}
