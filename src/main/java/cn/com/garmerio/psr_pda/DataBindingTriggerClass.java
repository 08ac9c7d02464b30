package cn.com.garmerio.psr_pda;

/**
 * Empty placeholder class for data binding code generation.
 */
public class DataBindingTriggerClass {}
