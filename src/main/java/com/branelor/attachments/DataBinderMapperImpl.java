package com.branelor.attachments;

import androidx.databinding.MergedDataBinderMapper;

/**
 * The binding mapper of this module, which has no layout with bindings.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
