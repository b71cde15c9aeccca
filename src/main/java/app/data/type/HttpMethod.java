/*
 * Two request methods whose constant names are lower case.
 */
package app.data.type;

//请求方法
public enum HttpMethod {
    get, post
}
