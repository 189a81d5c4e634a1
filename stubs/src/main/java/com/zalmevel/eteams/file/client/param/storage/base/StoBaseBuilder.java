/** Stand-in for the platform's builder base: subclasses fill `instance` and build() returns it. */
package com.zalmevel.eteams.file.client.param.storage.base;

public abstract class StoBaseBuilder<T> {
    protected T instance = initInstance();

    public abstract T initInstance();

    public T build() {
        return instance;
    }
}
