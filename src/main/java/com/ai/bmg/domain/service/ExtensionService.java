/*
 * Saves an extension through ExtensionRepository and returns the id of the saved entity.
 */
package com.ai.bmg.domain.service;

import com.ai.bmg.domain.model.Extension;
import com.ai.bmg.domain.repository.ExtensionRepository;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class ExtensionService {

    @Autowired
    private ExtensionRepository extensionRepository;

    /**
     * 保存扩展点.
     * 
     * @param     extension model
     * @return    extensionId
     * @throws    Exception
    */
    public Long saveExtension(Extension extension) throws Exception {
        // The id is read from the entity that save returns; if that is null, the method returns
        // null instead of throwing.
        Extension retExtension = extensionRepository.save(extension);

        if(null != retExtension){
            return retExtension.getExtensionId();
        }
        return null;
    }

}
