/*
 * Declares a self-typed key-value storage contract whose reset and beginTransaction return the
 * concrete type for chaining. It also provides the runtime annotations that give a storage its key
 * and version, give its methods defaults and give them earlier key names, plus an upgrade callback
 * keyed by versions.
 */
package com.melravan.library.io;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * JsonKeyValue存储
 */
public interface KeyValueStorage<T extends KeyValueStorage<T>> {

	T reset();

	T beginTransaction();

	void commit();

	interface AssetStorage<T extends AssetStorage<T>> extends KeyValueStorage<T> {

	}

	interface Upgrade<T> {

		void onUpgrade(T oldValue, int oldVersion, int version);

		void onCreate(T newValue);

	}

	@Target({ElementType.TYPE, ElementType.METHOD})
	@Retention(RetentionPolicy.RUNTIME)
	@interface DefaultValue {
		// Can mark a type or a method; the numeric default is 0 unless set.
		double value() default 0D;

		String jsonValue() default "";
	}

	@Target(ElementType.METHOD)
	@Retention(RetentionPolicy.RUNTIME)
	@interface OldKey {
		String value();
	}

	@Target(ElementType.TYPE)
	@Retention(RetentionPolicy.RUNTIME)
	@interface StorageKey {
		String name() default "";

		/**
		 * Version starts at 1 when not given.
		 */
		int version() default 1;
	}
}
