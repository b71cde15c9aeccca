/*
 * Five kinds, in declared order; name() returns the lower-camel names as written.
 */
package app.data.type;

//资讯的类型
public enum NewsType {
    other, videoLocal, videoUrl, url, urlLocal
}
