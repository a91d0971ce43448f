/*
 * stubs/ : Seasar2 の SingletonS2ContainerFactory の代替実装（呼び出されるメンバのみ）。
 */
package org.seasar.framework.container.factory;

import org.seasar.framework.container.S2Container;

/**
 * プロセス全体で共有するコンテナを保持する。
 */
public final class SingletonS2ContainerFactory {

    private static S2Container container;

    private SingletonS2ContainerFactory() {
    }

    public static void setContainer(S2Container c) {
        container = c;
    }

    public static S2Container getContainer() {
        if (container == null) {
            throw new IllegalStateException("S2Container is not set");
        }
        return container;
    }
}
