package chat.xmpp.base.bean;

import java.io.Serializable;

/**
 * 基类
 *
 */
public abstract class Base implements Serializable {
    /**
     * 字符编码：UTF-8
     */
    public static final String UTF8 = "UTF-8";
    /**
     * 根节点
     */
    public static final String NODE_ROOT = "fanscam";
}
