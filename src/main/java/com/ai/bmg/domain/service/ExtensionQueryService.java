/*
 * Read-only lookups of extensions. Lookups by id, by status and by status with a creation-date
 * range go through ExtensionRepository. Lookups by code and the listing with service parameter
 * names go through DomainRepositoryCustom. Results are returned as the repositories give them, and
 * null stands for nothing found.
 */
package com.ai.bmg.domain.service;

import com.ai.bmg.domain.model.Extension;
import com.ai.bmg.domain.repository.DomainRepositoryCustom;
import com.ai.bmg.domain.repository.ExtensionRepository;

import java.util.Date;
import java.util.List;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class ExtensionQueryService {

    @Autowired
    private ExtensionRepository extensionRepository;

    @Autowired
    private DomainRepositoryCustom domainRepositoryCustom;

    /**
     * A missing id gives null from the unwrapped Optional rather than an exception.
     */
    public Extension findExtension(Long extensionId) throws Exception {
        Optional<Extension> extension = extensionRepository.findById(extensionId);

        if (extension.isPresent()) {
            return extension.get();
        }
        return null;
    }

    /**
     * Delegates to the custom domain repository rather than ExtensionRepository and returns its
     * value as is.
     */
    public Extension findByCode(String code) throws Exception {
        return domainRepositoryCustom.findExtensionByCodeWithServiceId(code);
    }

    public List<Extension> findByDataStatus(String dataStatus) throws Exception {
        Optional<List<Extension>> result = Optional.ofNullable(extensionRepository.findByDataStatus(dataStatus));

        if(result.isPresent()){
            return result.get();
        }
        return null;
    }


    /**
     * The status and both dates reach the repository unchanged; a null result is passed back as
     * null.
     */
    public List<Extension> findByDataStatusAndCreateDateBetween(String dataStatus, Date startDate, Date endDate) throws Exception {
        Optional<List<Extension>> result = Optional.ofNullable(
                extensionRepository.findByDataStatusAndCreateDateBetween(dataStatus, startDate, endDate));

        if(result.isPresent()){
            return result.get();
        }
        return null;
    }

    /**
     * Null from the custom repository is passed back as null; a list is returned unchanged.
     */
    public List<Extension> findAllExtensionsWithServiceParamNames() throws Exception {

        Optional<List<Extension>> result = Optional.ofNullable(
                domainRepositoryCustom.findAllExtensionsWithServiceParamNames());

        if(result.isPresent()){
            return result.get();
        }
        return null;
    }

}
