/*
 * Captures a generic Java type, either from an explicit Type or from the type argument of a direct
 * anonymous subclass. The type is canonicalised with $Gson$Types, and the raw class is derived
 * from it. Both constructors set type, rawType and hash, which equals, hashCode and toString then
 * read.
 */
package app.reflect;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Holds a Type with its raw class and a hash computed once at construction. Equality is decided by
 * $Gson$Types.equals on the stored types.
 */
public class TypeCapture<T> {
    public TypeCapture(Type type) {
        super();
        // A null type fails here with NullPointerException, before $Gson$Types is called.
        Objects.requireNonNull(type);
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = $Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    public final Class rawType;
    public final Type type;
    public TypeCapture() {
        super();
        // Reads the type argument from the subclass declaration: new TypeCapture<List<String>>(){}
        // gives List<String> with rawType List. A raw anonymous subclass fails with the second
        // error; a subclass of a subclass fails with the first or third.
        Type superclass = this.getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            ParameterizedType typeParameterizedType = (ParameterizedType) superclass;
            if (typeParameterizedType.getRawType() == TypeCapture.class) {
                Type type  = $Gson$Types.canonicalize(typeParameterizedType.getActualTypeArguments()[0]);
                this.type = type;
                this.rawType = $Gson$Types.getRawType(type);
                this.hash = this.type.hashCode();
            } else {
                throw new IllegalStateException("Must only create direct subclasses of TypeToken");
            }

        } else if (superclass == TypeCapture.class) {
            throw new IllegalStateException("TypeToken must be created with a type argument: new TypeToken<...>() {}; When using code shrinkers (ProGuard, R8, ...) make sure that generic signatures are preserved.");
        } else {
            throw new IllegalStateException("Must only create direct subclasses of TypeToken");
        }
    }

    public final int hash;
    @Override
    public final boolean equals(Object object) {
        // Any TypeCapture, subclasses included, compares by stored type alone, so two anonymous
        // subclasses for the same argument are equal.
        if (object instanceof TypeCapture) {
            Type type = ((TypeCapture) object).type;
            if ($Gson$Types.equals(this.type, type)) {
                return true;
            }
        }

        return false;
    }


    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }
}
