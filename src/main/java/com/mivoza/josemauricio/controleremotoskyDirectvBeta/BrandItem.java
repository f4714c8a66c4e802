/*
 * Holds one row of table_marca as ControlRepository.findBrands reads it: the brand's display name
 * plus its brand and group codes, which ControlConfigDialog shows and passes back as query
 * arguments.
 */
package com.mivoza.josemauricio.controleremotoskyDirectvBeta;

public class BrandItem {
    private String marcaNome;
    private int codMarca;
    private int codGrupo;

    public int getCodGrupo() {
        return codGrupo;
    }

    public void setCodGrupo(int codGrupo) {
        this.codGrupo = codGrupo;
    }

    public void setMarcaNome(String marcaNome) {
        this.marcaNome = marcaNome;
    }

    public String getMarcaNome() {
        return marcaNome;
    }

    public void setCodMarca(int codMarca) {
        this.codMarca = codMarca;
    }

    public int getCodMarca() {
        return codMarca;
    }
}
