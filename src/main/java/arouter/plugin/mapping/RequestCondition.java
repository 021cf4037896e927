package arouter.plugin.mapping;

/**
 * Generic condition contract: combine merges two conditions, matching filters against a request
 * string, compareTo ranks per request.
 */
public interface RequestCondition<T> {

    /**
     * 与另一个实例合并
     */
    T combine(T other);

    /**
     * 在请求的上下文中检查此实例中的条件，返回与之匹配的条件实例
     * @param request 当前请求
     */
    T getMatchingCondition(String request);

    /**
     * 在请求的上下文中将此实例与另一个实例比较
     *
     * @param other another condition to compare to
     * @param request the current request
     */
    int compareTo(T other, String request);

}
