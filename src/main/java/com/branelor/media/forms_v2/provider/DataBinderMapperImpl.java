package com.branelor.media.forms_v2.provider;

import androidx.databinding.MergedDataBinderMapper;

/**
 * The binding mapper of this module, which has no layout with bindings.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
