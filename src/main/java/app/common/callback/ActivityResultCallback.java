package app.common.callback;

import android.content.Intent;

//BaseActivity.startForResult 的结果：RESULT_OK 时 onResult，否则 onCancel
public interface ActivityResultCallback {
    void onResult(Intent intent);

    void onCancel();
}
