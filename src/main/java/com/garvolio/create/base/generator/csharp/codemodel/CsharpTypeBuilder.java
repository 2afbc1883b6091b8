/*
 * Supplies marker annotations for C# code-model elements and a few shared C# library types. Each
 * _x method attaches an annotation whose type name is one of the string constants, and the
 * matching isX method reports only whether such an annotation is present. getDeclType picks the
 * first of four markers found on an element. isUserDeclared dispatches on the runtime type so that
 * any EObject or null can be tested. _action, _object and _action_with_object each build their
 * type on the first call and return that same instance afterwards.
 */
package com.garvolio.create.base.generator.csharp.codemodel;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.yakindu.base.types.AnnotatableElement;
import com.yakindu.base.types.Annotation;
import com.yakindu.base.types.ComplexType;
import com.yakindu.base.types.Expression;
import com.yakindu.base.types.TypeBuilder;
import com.yakindu.base.types.TypeSpecifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Extension;
import org.eclipse.xtext.xbase.lib.XbaseGenerated;

@Singleton
@SuppressWarnings("all")
public class CsharpTypeBuilder {
  @Inject
  @Extension
  protected TypeBuilder _typeBuilder;
  
  /**
   * Annotation type names; those listed in ANNOTATIONS also serve as the values getDeclType
   * returns.
   */
  public static String CSHARP_DELEGATE_ANNOTATION = "delegate";
  
  public static String CSHARP_HANDLER_ANNOTATION = "handler";
  
  public static String CSHARP_EVENT_ANNOTATION = "event";
  
  public static String CSHARP_NULLABLE = "__nullable__";
  
  public static String CSHARP_REQUIRED = "__required__";
  
  public static String CSHARP_GENERIC_TYPE = "__generic_type__";
  
  public static String CSHARP_USER_DECLARED = "__user_declared__";
  
  public static String CSHARP_READONLY = "readonly";
  
  public static String ABSTRACT = "_abstract_";
  
  public static String CSHARP_EVENT_ARGS = "EventArgs";
  
  /**
   * Marks e with an argument-less annotation named after the generic-type constant and returns
   * what _annotate gives back; every single-marker method below follows this pattern with its own
   * constant.
   */
  public <T extends AnnotatableElement> T _generic_type(final T e) {
    Expression[] _emptyArray = new Expression[]{};
    return this._typeBuilder.<T>_annotate(e, CsharpTypeBuilder.CSHARP_GENERIC_TYPE, _emptyArray);
  }
  
  /**
   * True when at least one annotation of this type is present; its arguments, if any, are not
   * examined. The other isX methods work the same way.
   */
  public boolean isGeneric_type(final AnnotatableElement it) {
    final Annotation annotation = it.getAnnotationOfType(CsharpTypeBuilder.CSHARP_GENERIC_TYPE);
    final boolean hasAnnotation = (annotation != null);
    if (hasAnnotation) {
      return true;
    }
    return false;
  }
  
  public <T extends AnnotatableElement> T _delegate(final T e) {
    Expression[] _emptyArray = new Expression[]{};
    return this._typeBuilder.<T>_annotate(e, CsharpTypeBuilder.CSHARP_DELEGATE_ANNOTATION, _emptyArray);
  }
  
  public boolean isDelegate(final AnnotatableElement it) {
    final Annotation annotation = it.getAnnotationOfType(CsharpTypeBuilder.CSHARP_DELEGATE_ANNOTATION);
    final boolean hasAnnotation = (annotation != null);
    if (hasAnnotation) {
      return true;
    }
    return false;
  }
  
  public <T extends AnnotatableElement> T _nullable(final T e) {
    Expression[] _emptyArray = new Expression[]{};
    return this._typeBuilder.<T>_annotate(e, CsharpTypeBuilder.CSHARP_NULLABLE, _emptyArray);
  }
  
  public boolean isNullable(final AnnotatableElement it) {
    final Annotation annotation = it.getAnnotationOfType(CsharpTypeBuilder.CSHARP_NULLABLE);
    final boolean hasAnnotation = (annotation != null);
    if (hasAnnotation) {
      return true;
    }
    return false;
  }
  
  public <T extends AnnotatableElement> T _handler(final T e) {
    Expression[] _emptyArray = new Expression[]{};
    return this._typeBuilder.<T>_annotate(e, CsharpTypeBuilder.CSHARP_HANDLER_ANNOTATION, _emptyArray);
  }
  
  public boolean isHandler(final AnnotatableElement it) {
    final Annotation annotation = it.getAnnotationOfType(CsharpTypeBuilder.CSHARP_HANDLER_ANNOTATION);
    final boolean hasAnnotation = (annotation != null);
    if (hasAnnotation) {
      return true;
    }
    return false;
  }
  
  public <T extends AnnotatableElement> T _required(final T e) {
    Expression[] _emptyArray = new Expression[]{};
    return this._typeBuilder.<T>_annotate(e, CsharpTypeBuilder.CSHARP_REQUIRED, _emptyArray);
  }
  
  public boolean isRequired(final AnnotatableElement it) {
    final Annotation annotation = it.getAnnotationOfType(CsharpTypeBuilder.CSHARP_REQUIRED);
    final boolean hasAnnotation = (annotation != null);
    if (hasAnnotation) {
      return true;
    }
    return false;
  }
  
  public <T extends AnnotatableElement> T _user_declared(final T e) {
    Expression[] _emptyArray = new Expression[]{};
    return this._typeBuilder.<T>_annotate(e, CsharpTypeBuilder.CSHARP_USER_DECLARED, _emptyArray);
  }
  
  /**
   * Dispatch case for annotatable elements: true only when the user-declared marker is present.
   */
  protected boolean _isUserDeclared(final AnnotatableElement it) {
    final Annotation annotation = it.getAnnotationOfType(CsharpTypeBuilder.CSHARP_USER_DECLARED);
    final boolean hasAnnotation = (annotation != null);
    if (hasAnnotation) {
      return true;
    }
    return false;
  }
  
  /**
   * Fallback for any other non-null EObject, which is answered false without inspection.
   */
  protected boolean _isUserDeclared(final EObject it) {
    return false;
  }
  
  /**
   * Null input reaches this case through isUserDeclared and counts as not user-declared.
   */
  protected boolean _isUserDeclared(final Void it) {
    return false;
  }
  
  public <T extends AnnotatableElement> T _readonly(final T e) {
    Expression[] _emptyArray = new Expression[]{};
    return this._typeBuilder.<T>_annotate(e, CsharpTypeBuilder.CSHARP_READONLY, _emptyArray);
  }
  
  public boolean isReadonly(final AnnotatableElement it) {
    final Annotation annotation = it.getAnnotationOfType(CsharpTypeBuilder.CSHARP_READONLY);
    final boolean hasAnnotation = (annotation != null);
    if (hasAnnotation) {
      return true;
    }
    return false;
  }
  
  public <T extends AnnotatableElement> T _event(final T e) {
    Expression[] _emptyArray = new Expression[]{};
    return this._typeBuilder.<T>_annotate(e, CsharpTypeBuilder.CSHARP_EVENT_ANNOTATION, _emptyArray);
  }
  
  public boolean isEvent(final AnnotatableElement it) {
    final Annotation annotation = it.getAnnotationOfType(CsharpTypeBuilder.CSHARP_EVENT_ANNOTATION);
    final boolean hasAnnotation = (annotation != null);
    if (hasAnnotation) {
      return true;
    }
    return false;
  }
  
  public <T extends AnnotatableElement> T _abstract(final T e) {
    Expression[] _emptyArray = new Expression[]{};
    return this._typeBuilder.<T>_annotate(e, CsharpTypeBuilder.ABSTRACT, _emptyArray);
  }
  
  public boolean isAbstract(final AnnotatableElement it) {
    final Annotation annotation = it.getAnnotationOfType(CsharpTypeBuilder.ABSTRACT);
    final boolean hasAnnotation = (annotation != null);
    if (hasAnnotation) {
      return true;
    }
    return false;
  }
  
  /**
   * Unlike the other markers, this one carries the given expressions as arguments. isEventArgs
   * still checks only for presence.
   */
  public <T extends AnnotatableElement> T _eventArgs(final T e, final Expression... args) {
    return this._typeBuilder.<T>_annotate(e, CsharpTypeBuilder.CSHARP_EVENT_ARGS, args);
  }
  
  public boolean isEventArgs(final AnnotatableElement it) {
    final Annotation annotation = it.getAnnotationOfType(CsharpTypeBuilder.CSHARP_EVENT_ARGS);
    final boolean hasAnnotation = (annotation != null);
    if (hasAnnotation) {
      return true;
    }
    return false;
  }
  
  /**
   * The order sets precedence in getDeclType. The nullable, required, generic-type, user-declared,
   * handler and abstract markers are not listed, so getDeclType never returns them.
   */
  public static List<String> ANNOTATIONS = Collections.<String>unmodifiableList(CollectionLiterals.<String>newArrayList(CsharpTypeBuilder.CSHARP_DELEGATE_ANNOTATION, 
    CsharpTypeBuilder.CSHARP_EVENT_ARGS, CsharpTypeBuilder.CSHARP_READONLY, CsharpTypeBuilder.CSHARP_EVENT_ANNOTATION));
  
  /**
   * Returns the first name in ANNOTATIONS present on it, or null if none is. Example: an element
   * marked both readonly and event yields readonly, because readonly comes before event in the
   * list.
   */
  public String getDeclType(final AnnotatableElement it) {
    for (final String declType : CsharpTypeBuilder.ANNOTATIONS) {
      {
        final Annotation annotation = it.getAnnotationOfType(declType);
        final boolean hasAnnotation = (annotation != null);
        if (hasAnnotation) {
          return declType;
        }
      }
    }
    return null;
  }
  
  /**
   * Empty-key cache: _action builds its type once, and later calls get the same instance.
   */
  private final HashMap<ArrayList<?>, ComplexType> _createCache__action = CollectionLiterals.<ArrayList<?>, ComplexType>newHashMap();
  
  /**
   * Kept apart from _action_with_object, which also names its type Action. The two are distinct
   * instances, and only the other one has a supertype.
   */
  public ComplexType _action() {
    final ArrayList<?> _cacheKey = CollectionLiterals.newArrayList();
    final ComplexType _result;
    synchronized (_createCache__action) {
      if (_createCache__action.containsKey(_cacheKey)) {
        return _createCache__action.get(_cacheKey);
      }
      // Only the name is set, with no supertypes, which keeps this the plain Action type.
      _result = this._typeBuilder._complexType("Action");
      _createCache__action.put(_cacheKey, _result);
    }
    _init__action(_result);
    return _result;
  }
  
  private void _init__action(final ComplexType it) {
  }
  
  private final HashMap<ArrayList<?>, ComplexType> _createCache__object = CollectionLiterals.<ArrayList<?>, ComplexType>newHashMap();
  
  public ComplexType _object() {
    final ArrayList<?> _cacheKey = CollectionLiterals.newArrayList();
    final ComplexType _result;
    synchronized (_createCache__object) {
      if (_createCache__object.containsKey(_cacheKey)) {
        return _createCache__object.get(_cacheKey);
      }
      _result = this._typeBuilder._complexType("object");
      _createCache__object.put(_cacheKey, _result);
    }
    _init__object(_result);
    return _result;
  }
  
  /**
   * Runs only on the first call, because cache hits return before init, so the required marker is
   * added once to the shared object type.
   */
  private void _init__object(final ComplexType it) {
    this._required(it);
  }
  
  private final HashMap<ArrayList<?>, ComplexType> _createCache__action_with_object = CollectionLiterals.<ArrayList<?>, ComplexType>newHashMap();
  
  public ComplexType _action_with_object() {
    final ArrayList<?> _cacheKey = CollectionLiterals.newArrayList();
    final ComplexType _result;
    synchronized (_createCache__action_with_object) {
      if (_createCache__action_with_object.containsKey(_cacheKey)) {
        return _createCache__action_with_object.get(_cacheKey);
      }
      _result = this._typeBuilder._complexType("Action");
      _createCache__action_with_object.put(_cacheKey, _result);
    }
    _init__action_with_object(_result);
    return _result;
  }
  
  /**
   * Adds a type specifier for the shared object type as a supertype, which is all that
   * distinguishes this Action from the plain one. Calling _object here creates that type if it
   * does not exist yet.
   */
  private void _init__action_with_object(final ComplexType it) {
    EList<TypeSpecifier> _superTypes = it.getSuperTypes();
    TypeSpecifier _typeSpecifier = this._typeBuilder._typeSpecifier(this._object());
    _superTypes.add(_typeSpecifier);
  }
  
  /**
   * Routes by runtime type: annotatable elements are checked for the marker, while other EObjects
   * and null answer false. The AnnotatableElement check comes first so the more specific case wins
   * over the plain EObject fallback.
   */
  @XbaseGenerated
  public boolean isUserDeclared(final EObject it) {
    if (it instanceof AnnotatableElement) {
      return _isUserDeclared((AnnotatableElement)it);
    } else if (it != null) {
      return _isUserDeclared(it);
    } else {
      return _isUserDeclared((Void)null);
    }
  }
}
