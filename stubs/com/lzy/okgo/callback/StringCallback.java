// Stand-in for OkGo 2.x (com.lzy.net:okgo), not served by any registry: a callback that gets the answer's body as a string.
package com.lzy.okgo.callback;

public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convert(String body) {
        return body;
    }
}
