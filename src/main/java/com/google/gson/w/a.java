package com.google.gson.w;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Type key built from a captured or given Type; hash is computed once because b is final.
 */
public class a<T> {
   final Class<? super T> a;
   final Type b;
   final int c;

   /**
    * Meant for subclassing with a type argument, e.g. new a<List<String>>() {}; the argument is
    * read from that subclass.
    */
   protected a() {
      this.b = e(this.getClass());
      this.a = (Class<? super T>) com.google.gson.internal.$Gson$Types.getRawType(this.b);
      this.c = this.b.hashCode();
   }

   a(Type type) {
      com.google.gson.internal.$Gson$Preconditions.checkNotNull(type);
      this.b = com.google.gson.internal.$Gson$Types.canonicalize(type);
      this.a = (Class<? super T>) com.google.gson.internal.$Gson$Types.getRawType(this.b);
      this.c = this.b.hashCode();
   }

   public static <T> com.google.gson.w.a<T> a(Class<T> type) {
      return new com.google.gson.w.a<T>(type);
   }

   public static com.google.gson.w.a<?> b(Type type) {
      return new com.google.gson.w.a<Object>(type);
   }

   public static com.google.gson.w.a<?> c(Type rawType, Type... typeArguments) {
      return new com.google.gson.w.a(com.google.gson.internal.$Gson$Types.newParameterizedTypeWithOwner(null, rawType, typeArguments));
   }

   /**
    * A raw subclass has a plain Class superclass and is rejected; otherwise only the first type
    * argument is used.
    */
   static Type e(Class<?> subclass) {
      Type superclass = subclass.getGenericSuperclass();
      if (superclass instanceof Class) {
         throw new RuntimeException("Missing type parameter.");
      } else {
         return com.google.gson.internal.$Gson$Types.canonicalize(((ParameterizedType)superclass).getActualTypeArguments()[0]);
      }
   }

   public final Class<? super T> d() {
      return this.a;
   }

   @Override
   public final boolean equals(Object o) {
      return o instanceof com.google.gson.w.a && com.google.gson.internal.$Gson$Types.equals(this.b, ((com.google.gson.w.a)o).b);
   }

   public final Type f() {
      return this.b;
   }

   /**
    * Returns the hash cached at construction, so repeated lookups cost nothing.
    */
   @Override
   public final int hashCode() {
      return this.c;
   }

   @Override
   public final String toString() {
      return com.google.gson.internal.$Gson$Types.typeToString(this.b);
   }
}
