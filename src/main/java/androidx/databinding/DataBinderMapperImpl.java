/*
 * The app-wide mapper that DataBindingUtil creates by this exact name in its static initializer.
 * It merges the app's own mapper, which in turn brings in the base adapters mapper through
 * collectDependencies, so every layout of the app resolves through one object.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new cn.com.garmerio.psr_pda.DataBinderMapperImpl());
  }
}
