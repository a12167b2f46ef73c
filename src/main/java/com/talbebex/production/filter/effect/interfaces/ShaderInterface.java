package com.talbebex.production.filter.effect.interfaces;

/**
 * Supplies the source text of one effect's shader. Each FilterUtils.FILTER constant holds exactly
 * one such instance.
 */
public interface ShaderInterface {
    String getSource();
}
