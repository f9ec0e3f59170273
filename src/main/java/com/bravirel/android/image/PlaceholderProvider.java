package com.bravirel.android.image;

/**
 * 类描述：
 * 占位图的提供者（PlaceholderProvider），由外部实现。
 * <p>
 */
public interface PlaceholderProvider {
    /**
     * 占位图
     *
     * @return
     */
    int placeholderResourceId();

    /**
     * 错误图
     *
     * @return
     */
    int errorResourceId();
}
