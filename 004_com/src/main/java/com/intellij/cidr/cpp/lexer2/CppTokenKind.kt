package com.intellij.cidr.cpp.lexer2

@Suppress("DuplicatedCode")
enum class CppTokenKind {
  /**
   * INVALID is never registered by CppTokenNodeType, so get(INVALID) always returns null even
   * after a node type was built with it. Several node types may share this kind without
   * overwriting each other.
   */
  INVALID,
  /**
   * Registered like any other kind, so the last CppTokenNodeType built with EOF is the one get()
   * returns.
   */
  EOF,

  // space, white space.
  WHITE_SPACE,
  NEW_LINE,

  // token outside the supported range
  UNKNOWN_TOKEN,

  /**
   * A distinct kind, so a closed chameleon token can be looked up apart from the ordinary token
   * kinds.
   */
  CLOSED_CHAMELEON_TOKEN,

  // identifier keyword
  __IDENTIFIER_KEYWORD,
  /**
   * Plain identifiers and the identifier keyword above are separate kinds, so each may map to its
   * own node type.
   */
  IDENTIFIER,
  // C++20
  CONCEPT_KEYWORD,
  REQUIRES_KEYWORD,
  // identifier keywords actually
  __IS_SIGNED,

  /**
   * Kept apart from IDENTIFIER so that an identifier marked this way maps to a node type of its
   * own.
   */
  EXPAND_DISABLED_IDENTIFIER,
  HASHED_IDENTIFIER,

  /**
   * The four content kinds that follow sit next to one another and each has its own ordinal, so
   * each can map to its own node type.
   */
  DIRECTIVE_CONTENT,
  CODE_DIRECTIVE_CONTENT,
  INCLUDE_DIRECTIVE_CONTENT,
  END_OF_DIRECTIVE_CONTENT,

  /**
   * The directive kinds follow in one run, from #if down to UNKNOWN_DIRECTIVE. Inserting a new one
   * anywhere in this run shifts the ordinal of every later constant.
   */
  IF_DIRECTIVE,          // #if
  IFDEF_DIRECTIVE,       // #ifdef
  IFNDEF_DIRECTIVE,      // #ifndef
  ELIF_DIRECTIVE,        // #elif
  ELSE_DIRECTIVE,        // #else
  ENDIF_DIRECTIVE,       // #endif
  INCLUDE_DIRECTIVE,     // #include
  INCLUDE_NEXT_DIRECTIVE,// gcc #include_next
  INCLUDE_WITH_PRAGMAS_DIRECTIVE, // microsoft
  IMPORT_DIRECTIVE,      // Objective-C #import
  DEFINE_DIRECTIVE,      // #define
  UNDEF_DIRECTIVE,       // #undef
  LINE_DIRECTIVE,        // #line
  ERROR_DIRECTIVE,       // #error
  WARNING_DIRECTIVE,     // #warning
  PRAGMA_DIRECTIVE,      // #pragma
  CPP20_IMPORT_DIRECTIVE,  // c++20 import
  CPP20_MODULE_DIRECTIVE,  // c++20 module
  EMPTY_DIRECTIVE,       // empty directive
  UNKNOWN_DIRECTIVE,

  /**
   * A separate kind from WHITE_SPACE and NEW_LINE, so an escaped line end can map to a node type
   * of its own.
   */
  EOL_ESCAPE,

  // literals
  NUMERIC_LITERAL, // 1ull
  CHARACTER_LITERAL, // u8'a'
  STRING_LITERAL, // u8"123"  R"raw(string)raw"
  /**
   * FAKE_TRUE and FAKE_FALSE are separate from TRUE_KEYWORD and FALSE_KEYWORD, so each pair can
   * map to different node types.
   */
  FAKE_TRUE,
  FAKE_FALSE,

  // request to retry token interpretation
  RETRY,

  // comments
  DOXYGEN_EOL_COMMENT_PREFIX, // ///  //!
  DOXYGEN_MULTILINE_COMMENT_PREFIX, // /**  /*!
  DOXYGEN_MULTILINE_COMMENT_POSTFIX, // */
  DOXYGEN_QUOTE,
  AT,

  BLOCK_COMMENT, // /* .. */
  UNFINISHED_BLOCK_COMMENT, // /* .. without postfix
  GENERATED_COMMENT, // for comments generated in expansion
  EOL_COMMENT, // // ...
  DOXYGEN_EOL_COMMENT_BLOCK, // group of adjacent doxygen EOL comments

  /**
   * A kind of its own, so code not compiled under the current conditions maps to a node type apart
   * from comments and whitespace.
   */
  CONDITIONALLY_NOT_COMPILED_CODE,

  // c keywords
  AUTO_KEYWORD,
  BREAK_KEYWORD,
  CASE_KEYWORD,
  CHAR_KEYWORD,
  CONST_KEYWORD,
  CONTINUE_KEYWORD,
  DEFAULT_KEYWORD,
  DO_KEYWORD,
  DOUBLE_KEYWORD,
  ELSE_KEYWORD,
  ENUM_KEYWORD,
  EXTERN_KEYWORD,
  FLOAT_KEYWORD,
  FOR_KEYWORD,
  GOTO_KEYWORD,
  IF_KEYWORD,
  INLINE_KEYWORD,
  INT_KEYWORD,
  LONG_KEYWORD,
  REGISTER_KEYWORD,
  RESTRICT_KEYWORD,
  RETURN_KEYWORD,
  SHORT_KEYWORD,
  SIGNED_KEYWORD,
  SIZEOF_KEYWORD,
  STATIC_KEYWORD,
  STRUCT_KEYWORD,
  SWITCH_KEYWORD,
  TYPEDEF_KEYWORD,
  UNION_KEYWORD,
  UNSIGNED_KEYWORD,
  VOID_KEYWORD,
  VOLATILE_KEYWORD,
  WHILE_KEYWORD,

  // c11
  C11_ALIGNAS_KEYWORD,               // c11 _Alignas
  C11_ALIGNOF_KEYWORD,               // c11 _Alignof
  C11_ATOMIC_KEYWORD,                // c11 _Atomic
  C11_BOOL_KEYWORD,                  // c11 _Bool
  C11_COMPLEX_KEYWORD,               // c11 _Complex
  C11_GENERIC_KEYWORD,               // c11 _Generic
  C11_IMAGINARY_KEYWORD,             // c11 _Imaginary
  C11_NORETURN_KEYWORD,              // c11 _Noreturn
  C11_STATIC_ASSERT_KEYWORD,         // c11 _Static_assert
  C11_THREAD_LOCAL_KEYWORD,          // c11 _Thread_local

  // asm
  ASM_KEYWORD,

  // c++ keywords
  BOOL_KEYWORD,
  CATCH_KEYWORD,
  CLASS_KEYWORD,
  CONST_CAST_KEYWORD,
  DELETE_KEYWORD,
  DYNAMIC_CAST_KEYWORD,
  EXPLICIT_KEYWORD,
  EXPORT_KEYWORD,
  FALSE_KEYWORD,
  FRIEND_KEYWORD,
  MUTABLE_KEYWORD,
  NAMESPACE_KEYWORD,
  NEW_KEYWORD,
  OPERATOR_KEYWORD,
  PRIVATE_KEYWORD,
  PUBLIC_KEYWORD,
  PROTECTED_KEYWORD,
  REINTERPRET_CAST_KEYWORD,
  STATIC_CAST_KEYWORD,
  TEMPLATE_KEYWORD,
  THIS_KEYWORD,
  THROW_KEYWORD,
  TRUE_KEYWORD,
  TRY_KEYWORD,
  TYPENAME_KEYWORD,
  TYPEID_KEYWORD,
  USING_KEYWORD,
  VIRTUAL_KEYWORD,
  WCHAR_T_KEYWORD,

  // c++11 keywords
  __FUNCTION__KEYWORD,      //            __FUNCTION__
  __FUNCSIG__KEYWORD,       // msvc       __FUNCSIG__
  __FUNCDNAME__KEYWORD,     // msvc       __FUNCDNAME__
  __PRETTY_FUNCTION__KEYWORD,  // gcc      __PRETTY_FUNCTION__
  ALIGNAS_KEYWORD,          // c++11 alignas
  ALIGNOF_KEYWORD,          // c++11 alignof
  CHAR8_T_KEYWORD,          // c++20 char8_t
  CHAR16_T_KEYWORD,         // c++11 char16_t
  CHAR32_T_KEYWORD,         // c++11 char32_t
  CONSTEXPR_KEYWORD,        // c++11 constexpr
  CONSTEVAL_KEYWORD,        // c++20 consteval
  CONSTINIT_KEYWORD,        // c++20 constinit
  DECLTYPE_KEYWORD,         // c++11 decltype
  NOEXCEPT_KEYWORD,         // c++11 noexcept
  NULLPTR_KEYWORD,          // c++11 nullptr
  STATIC_ASSERT_KEYWORD,    // c++11 static_assert
  THREAD_LOCAL_KEYWORD,     // c++11 thread_local

  // c++11 weak keywords
  FINAL_KEYWORD,        // c++11 final
  OVERRIDE_KEYWORD,     // c++11 override

  IMPORT_KEYWORD,       // c++20 import
  MODULE_KEYWORD,       // c++20 module

  // C++/CLI keywords
  CXXCLI_GENERIC_KEYWORD,
  CXXCLI_WHERE_KEYWORD,
  CXXCLI_REF_KEYWORD,
  CXXCLI_VALUE_KEYWORD,
  CXXCLI_INTERFACE_KEYWORD,
  CXXCLI_GCNEW_KEYWORD,
  CXXCLI_SAFE_CAST_KEYWORD,
  CXXCLI_INITONLY_KEYWORD,
  CXXCLI_LITERAL_KEYWORD,
  CXXCLI_INTERNAL_KEYWORD,
  CXXCLI_PROPERTY_KEYWORD,
  CXXCLI_EVENT_KEYWORD,
  CXXCLI_DELEGATE_KEYWORD,
  CXXCLI_FINALLY_KEYWORD,

  // Microsoft non-standard keywords
  __HAS_ASSIGN,
  __HAS_COPY,
  __HAS_FINALIZER,
  __HAS_NOTHROW_ASSIGN,
  __HAS_NOTHROW_CONSTRUCTOR,
  __HAS_NOTHROW_COPY,
  __HAS_TRIVIAL_ASSIGN,
  __HAS_TRIVIAL_CONSTRUCTOR,
  __HAS_TRIVIAL_COPY,
  __HAS_TRIVIAL_DESTRUCTOR,
  __HAS_USER_DESTRUCTOR,
  __HAS_VIRTUAL_DESTRUCTOR,
  __IS_ABSTRACT,
  __IS_AGGREGATE,
  __IS_ASSIGNABLE,
  __IS_BASE_OF,
  __IS_CLASS,
  __IS_CONVERTIBLE_TO,
  __IS_DELEGATE,
  __IS_EMPTY,
  __IS_ENUM,
  __IS_FINAL,
  __IS_INTERFACE_CLASS,
  __IS_POD,
  __IS_POLYMORPHIC,
  __IS_REF_ARRAY,
  __IS_REF_CLASS,
  __IS_SEALED,
  __IS_SIMPLE_VALUE_CLASS,
  __IS_UNION,
  __IS_VALUE_CLASS,

  // rare microsoft keywords
  __IS_STANDARD_LAYOUT,        // std::is_standard_layout
  __IS_LITERAL,
  __IS_LITERAL_TYPE,
  __IS_TRIVIAL,
  __HAS_TRIVIAL_MOVE_CONSTRUCTOR,
  __HAS_TRIVIAL_MOVE_ASSIGN,
  __HAS_NOTHROW_MOVE_ASSIGN,
  __IS_TRIVIALLY_COPYABLE,
  __IS_CONSTRUCTIBLE,
  __IS_DESTRUCTIBLE,
  __IS_TRIVIALLY_CONSTRUCTIBLE,
  __IS_TRIVIALLY_ASSIGNABLE,
  __IS_NOTHROW_CONSTRUCTIBLE,
  __IS_NOTHROW_ASSIGNABLE,
  __IS_NOTHROW_DESTRUCTIBLE,
  __IS_TRIVIALLY_DESTRUCTIBLE,
  __HAS_UNIQUE_OBJECT_REPRSENTATIONS,

  // msvc
  __IS_SAME,
  __IS_SAME_AS,
  __IS_LAYOUT_COMPATIBLE,
  __IS_POINTER_INTERCONVERTIBLE_BASE_OF,
  __REFERENCE_CONSTRUCTS_FROM_TEMPORARY,
  __REFERENCE_CONVERTS_FROM_TEMPORARY,
  __IS_CONVERTIBLE,
  __IS_NOTHROW_CONVERTIBLE,

  CO_RETURN_KEYWORD,  // - c++20 co_return
  CO_AWAIT_KEYWORD,   // - c++20 co_await
  CO_YIELD_KEYWORD,   // - c++20 co_yield

  // extended type trait keywords
  __IS_FUNCTION,
  __IS_OBJECT,
  __IS_ARRAY,
  __IS_UNBOUNDED_ARRAY,
  __IS_POINTER,
  __IS_MEMBER_POINTER,
  __IS_MEMBER_FUNCTION_POINTER,
  __IS_MEMBER_OBJECT_POINTER,
  __IS_REFERENCE,
  __IS_LVALUE_REFERENCE,
  __IS_RVALUE_REFERENCE,
  __IS_CONST,
  __IS_VOLATILE,
  __IS_NULLPTR,
  __IS_SCALAR,
  __IS_ARITHMETIC,
  __IS_COMPOUND,
  __IS_FUNDAMENTAL,
  __IS_COMPLETE_TYPE,
  __IS_UNSIGNED,
  __IS_VOID,
  __IS_INTEGRAL,
  __IS_FLOATING_POINT,

  // c-extension
  // microsoft
  _DECL_SPEC_KEYWORD,                 // vc1  _declspec
  __DECL_SPEC_KEYWORD,                // vc2  __declspec
  _CDECL_KEYWORD,                     // vc1  _cdecl
  __CDECL_KEYWORD,                    // vc2  __cdecl
  __CLRCALL_KEYWORD,                  //      __clrcall
  _STDCALL_KEYWORD,                   // vc1  _stdcall
  __STDCALL_KEYWORD,                  // vc2  __stdcall
  _FASTCALL_KEYWORD,                  // vc1  _fastcall
  __FASTCALL_KEYWORD,                 // vc2  __fastcall
  _THISCALL_KEYWORD,                  // vc1  _thiscall
  __THISCALL_KEYWORD,                 // vc2  __thiscall
  _VECTORCALL_KEYWORD,                // vc1  _vectorcall
  __VECTORCALL_KEYWORD,               // vc2  __vectorcall
  _FORCEINLINE_KEYWORD,               // vc1  _forceinline
  __FORCEINLINE_KEYWORD,              // vc2  __forceinline
  _UNALIGNED_KEYWORD,                 // vc1  _unaligned
  __UNALIGNED_KEYWORD,                // vc2  __unaligned
  __UNDERLYING_TYPE,                  //      __underlying_type
  // msvc declaration specifiers
  SEALED_KEYWORD,                             //   sealed
  ABSTRACT_KEYWORD,
  // c++ amp declaration specifiers
  TILE_STATIC_KEYWORD,                  // tile_static
  // hlsl types
  HALF_KEYWORD,
  VECTOR_KEYWORD,
  MATRIX_KEYWORD,
  STRING_KEYWORD,
  SNORM_KEYWORD,
  UNORM_KEYWORD,
  SAMPLER1D_KEYWORD,
  SAMPLER2D_KEYWORD,
  SAMPLER3D_KEYWORD,
  SAMPLERCUBE_KEYWORD,
  SAMPLERSTATE_KEYWORD,
  SAMPLER_COMPARISON_STATE_KEYWORD,
// hlsl declaration specifiers
  DISCARD_KEYWORD,       // hlsl discard expression
  PACKOFFSET_KEYWORD,    // hlsl packoffset modifier
  IN_KEYWORD,            // hlsl function/template parameter type modifier
  OUT_KEYWORD,           // hlsl function/template parameter type modifier
  INOUT_KEYWORD,         // hlsl function/template parameter type modifier
  PRECISE_KEYWORD,       // hlsl slot/semantic modifier
  SHARED_KEYWORD,        // hlsl slot/semantic modifier
  GROUPSHARED_KEYWORD,   // hlsl slot/semantic modifier
  UNIFORM_KEYWORD,       // hlsl slot/semantic modifier
  ROW_MAJOR_KEYWORD,     // hlsl typedef modifier
  COLUMN_MAJOR_KEYWORD,  // hlsl typedef modifier
  LINEAR_KEYWORD,
  CENTROID_KEYWORD,
  NOINTERPOLATION_KEYWORD,
  NOPERSPECTIVE_KEYWORD,
  SAMPLE_KEYWORD,
  POINT_KEYWORD,
  LINE_KEYWORD,
  TRIANGLE_KEYWORD,
  LINEADJ_KEYWORD,
  TRIANGLEADJ_KEYWORD,
  CBUFFER_KEYWORD,
  TBUFFER_KEYWORD,
  CONSTANT_BUFFER_KEYWORD,
  TEXTURE_BUFFER_KEYWORD,
// hlsl blockshader keywords
  BS_IMPORTS_KEYWORD,
  BS_BLOCK_KEYWORD,
  BS_INTERFACE_KEYWORD,
  BS_FUNCTION_KEYWORD,
  BS_STRUCT_KEYWORD,
  BS_INCLUDES_KEYWORD,
  BS_RESOURCE_KEYWORD,
  BS_BLOCK_SHADER_INTERFACE_KEYWORD,
  BS_CUSTOMIZATION_POINT_KEYWORD,

  BS_REGISTER_TEMPLATE_WITH_INTERFACE_KEYWORD,
  BS_KEYWORDS_KEYWORD,
  BS_BLOCK_SHADER_KEYWORD,
  BS_IMPLEMENTS_KEYWORD,
  BS_IMPLEMENTATION_KEYWORD,
  BS_TEMPLATE_KEYWORD,
  BS_PASS_KEYWORD,
  BS_PRAGMAS_KEYWORD,
  BS_VERTEX_STAGE_KEYWORD,
  BS_FRAGMENT_STAGE_KEYWORD,
  BS_SETUP_KEYWORD,
  BS_TAGS_KEYWORD,
  BS_DEFAULT_KEYWORD,
  BS_DISCARD_KEYWORD,
  BS_RENDER_STATES_KEYWORD,

  // microsoft-specific
  __PRAGMA_KEYWORD,                   //      __pragma
  __NULLPTR_KEYWORD,                  //      __nullptr

  // gnu-specific
  __NULL_KEYWORD,                     //      __null
  __AUTO_TYPE_KEYWORD,                //      __auto_type

  // microsoft 64/32 modifiers
  _PTR64_KEYWORD,                     // vc1  _ptr64
  __PTR64_KEYWORD,                    // vc2  __ptr64
  _PTR32_KEYWORD,                     // vc1  _ptr32
  __PTR32_KEYWORD,                    // vc2  __ptr32
  _SPTR_KEYWORD,                      // vc1  _sptr
  __SPTR_KEYWORD,                     // vc2  __sptr
  _UPTR_KEYWORD,                      // vc1  _uptr
  __UPTR_KEYWORD,                     // vc2  __uptr
  _W64_KEYWORD,                       // vc1  _w64
  __W64_KEYWORD,                      // vc2  __w64

  _UUIDOF_KEYWORD,                    // vc1  _uuidof
  __UUIDOF_KEYWORD,                   // vc2  __uuidof
  _ALIGNOF_KEYWORD,                   // vc1  _alignof
  __ALIGNOF_KEYWORD,                  // vc2  __alignof
  __ALIGNOF___KEYWORD,                // gcc  __alignof__

  TYPEOF_KEYWORD,                     //      typeof
  __TYPEOF_KEYWORD,                   //      __typeof
  __TYPEOF___KEYWORD,                 //      __typeof__

  __BUILTIN_ALIGNOF_KEYWORD,          //      __builtin_alignof
  __BUILTIN_ADDRESSOF_KEYWORD,        //      __builtin_addressof
  __BUILTIN_OFFSETOF_KEYWORD,         //      __builtin_offsetof
  __BUILTIN_CONSTANT_P_KEYWORD,       //      __builtin_constant_p
  __BUILTIN_TYPES_COMPATIBLE_P_KEYWORD, // __builtin_types_compatible_p
  __BUILTIN_CHOOSE_EXPR_KEYWORD,      //      __builtin_choose_expr

  _TRY_KEYWORD,                       // vc1  _try (MSVC:__try)
  __TRY_KEYWORD,                      // vc2  __try
  _EXCEPT_KEYWORD,                    // vc1  _except (MSVC:__except)
  __EXCEPT_KEYWORD,                   // vc2  __except
  _FINALLY_KEYWORD,                   // vc1  _finally (MSVC:__finally)
  __FINALLY_KEYWORD,                  // vc2  __finally
  _LEAVE_KEYWORD,                     // vc1  _leave (MSVC:__leave)
  __LEAVE_KEYWORD,                    // vc2  __leave

  _ASM_KEYWORD,                       // vc1  _asm (MSVC:__asm)
  __ASM_KEYWORD,                      // vc2  __asm

  __ASM___KEYWORD,                    // gcc  __asm__
  _INLINE_KEYWORD,                    // vc1  _inline (MSVC:__inline)
  __INLINE_KEYWORD,                   // vc2  __inline
  __INLINE___KEYWORD,                 // gcc  __inline__
  _RESTRICT_KEYWORD,                  // vc1  _restrict (MSVC:__restrict)
  __RESTRICT_KEYWORD,                 // vc2  __restrict
  __RESTRICT___KEYWORD,               // gcc  __restrict__

  __INTERFACE_KEYWORD,                // vc2  __interface
  INTERFACE_KEYWORD,                  // cxxcli interface
  __WCHAR_T_KEYWORD,                  // vc2  __wchar_t

  _INT8_KEYWORD,                      // vc1  _int8
  __INT8_KEYWORD,                     // vc2  __int8
  _INT16_KEYWORD,                     // vc1  _int16
  __INT16_KEYWORD,                    // vc2  __int16
  _INT32_KEYWORD,                     // vc1  _int32
  __INT32_KEYWORD,                    // vc2  __int32
  _INT64_KEYWORD,                     // vc1  _int64
  __INT64_KEYWORD,                    // vc2  __int64
  __INT128_KEYWORD,                   // gcc  __int128
  __INT128_T_KEYWORD,                 // clang  __int128_t
  __UINT128_T_KEYWORD,                // clang  __uint128_t

  __IF_EXIST_KEYWORD,                 // vc2  __if_exists
  __IF_NOT_EXIST_KEYWORD,             // vc2  __if_not_exists

  __NOOP_KEYWORD,                     // vc2  __noop

  _ASSUME_KEYWORD,                    // vc1  _assume (MSVC:__assume)
  __ASSUME_KEYWORD,                   // vc2  __assume

  __LPREFIX_KEYWORD,                  //      __LPREFIX

  __SUPER_KEYWORD,                    // vc2  __super

  // msvc event handling extensions
  __EVENT_KEYWORD,                    // vc2  __event
  __RAISE_KEYWORD,                    // vc2  __raise
  __HOOK_KEYWORD,                     // vc2  __hook
  __UNHOOK_KEYWORD,                   // vc2  __unhook

  _SINGLE_INHERITANCE,                // vc1  _single_inheritance
  __SINGLE_INHERITANCE,               // vc2  __single_inheritance
  _MULTIPLE_INHERITANCE,              // vc1  _multiple_inheritance
  __MULTIPLE_INHERITANCE,             // vc2  __multiple_inheritance
  _VIRTUAL_INHERITANCE,               // vc1  _virtual_inheritance
  __VIRTUAL_INHERITANCE,              // vc2  __virtual_inheritance

  __ATTRIBUTE_KEYWORD,                //      __attribute
  __ATTRIBUTE___KEYWORD,              //      __attribute__

  __RESHARPER_UNKNOWN_TYPE,           // type used by ReSharper

  __RESHARPER_DISABLE_SYNTAX_DETECTORS,
  __RESHARPER_ENABLE_SYNTAX_DETECTORS,
  __RESHARPER_UE4_UCLASS,
  __RESHARPER_UE4_USTRUCT,
  __RESHARPER_UE4_UENUM,
  __RESHARPER_UE4_UINTERFACE,
  __RESHARPER_UE4_GENERATED_BODY,
  __RESHARPER_UE4_GENERATED_BODY_LEGACY,
  __RESHARPER_UE4_UFUNCTION,
  __RESHARPER_UE4_UPROPERTY,
  __RESHARPER_UE4_RIGVM_METHOD,

  __RESHARPER_GG_DECLARE_HUNGARIAN,

  /**
   * The punctuator kinds from LBRACKET to BACKSLASH each map to one node type through their
   * ordinal.
   */
  LBRACKET,
  RBRACKET,
  LBRACE,
  RBRACE,
  LPAR,
  RPAR,
  DOT,
  DEREF,
  DOTMUL,
  DEREFMUL,
  PLUSPLUS,
  MINUSMINUS,
  AND,
  MUL,
  PLUS,
  MINUS,
  TILDE,
  EXCL,
  DIV,
  PERC,
  LTLT,
  GTGT,
  LT,
  GT,
  LTEQ,
  GTEQ,
  EQEQ,
  LTEQGT,
  EXCLEQ,
  XOR,
  OR,
  ANDAND,
  OROR,
  QUEST,
  COLON,
  COLON2X,
  SEMICOLON,
  ELLIPSIS,
  EQ,
  MULTEQ,
  DIVEQ,
  PERCEQ,
  PLUSEQ,
  MINUSEQ,
  LTLTEQ,
  GTGTEQ,
  ANDEQ,
  XOREQ,
  OREQ,
  COMMA,
  HASH,
  HASHHASH,
  HASHAT,
  BACKSLASH,

  // alternative tokens
  AND_KEYWORD,                        // <bitand>           “&”
  TILDE_KEYWORD,                      // <compl>            “~”
  EXCL_KEYWORD,                       // <not>              “!”
  EXCLEQ_KEYWORD,                     // <not_eq>           “!=”
  XOR_KEYWORD,                        // <xor>              “^”
  OR_KEYWORD,                         // <bitor>            “|”
  ANDAND_KEYWORD,                     // <and>              “&&”
  OROR_KEYWORD,                       // <or>               “||”
  ANDEQ_KEYWORD,                      // <and_eq>           “&=”
  XOREQ_KEYWORD,                      // <xor_eq>           “^=”
  OREQ_KEYWORD,                       // <or_eq>            “|=”
}
